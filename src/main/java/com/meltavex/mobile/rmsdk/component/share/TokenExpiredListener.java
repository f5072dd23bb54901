/*
 * When the access token expires, posts a TokenExpiredRunnable to ShareActivity's handler, so that
 * login runs on the handler's thread and not on the caller's.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter.OnAccessTokenExpiredListener;

final class TokenExpiredListener implements OnAccessTokenExpiredListener {
	final ShareActivity activity;

	TokenExpiredListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onAccessTokenExpired() {
		this.activity.handler.post(new TokenExpiredRunnable(this));
	}
}
