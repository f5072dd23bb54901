/*
 * Calls ShareActivity.relogin through the TokenExpiredListener that created this runnable.
 */
package com.meltavex.mobile.rmsdk.component.share;

final class TokenExpiredRunnable implements Runnable {
	final TokenExpiredListener source;

	TokenExpiredRunnable(TokenExpiredListener source) {
		this.source = source;
	}

	@Override
	public final void run() {
		this.source.activity.relogin();
	}
}
