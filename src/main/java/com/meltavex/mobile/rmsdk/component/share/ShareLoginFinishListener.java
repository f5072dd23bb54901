/*
 * Login result handler for ShareActivity that, unlike ShareLoginListener, logs nothing. Cancel
 * finishes the activity, and success fills its data and then sets up its widgets.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter.LoginListener;

final class ShareLoginFinishListener implements LoginListener {
	final ShareActivity activity;

	ShareLoginFinishListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoginCanceled() {
		this.activity.finish();
	}

	@Override
	public final void onLoginSuccess() {
		this.activity.fillData();
		this.activity.setupWidgets();
	}
}
