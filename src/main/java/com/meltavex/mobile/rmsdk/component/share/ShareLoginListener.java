/*
 * Handles the login result for ShareActivity. A cancelled login logs and closes the activity. A
 * successful login logs, fills the activity's data and then sets up its widgets, in that order.
 */
package com.meltavex.mobile.rmsdk.component.share;

import com.meltavex.mobile.rmsdk.component.share.utils.LogUtils;
import com.meltavex.mobile.rmsdk.core.RMConnectCenter.LoginListener;

final class ShareLoginListener implements LoginListener {
	final ShareActivity activity;

	ShareLoginListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onLoginCanceled() {
		LogUtils.log("登录取消退出分享界面", "Login canceled and finish share activity");
		this.activity.finish();
	}

	@Override
	public final void onLoginSuccess() {
		LogUtils.log("登录成功", "Login ");
		this.activity.fillData();
		this.activity.setupWidgets();
	}
}
