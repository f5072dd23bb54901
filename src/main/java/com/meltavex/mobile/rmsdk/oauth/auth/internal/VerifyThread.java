/*
 * Runs after completeLogin, off the caller's thread. It calls verify and then updateErrorMsgList
 * on RMConnectCenter, records the HD flag for account-manager logins, and posts
 * LoginSuccessRunnable to the main looper.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import android.os.Handler;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.oauth.auth.LogoutBroadCastDispactcher;

final class VerifyThread extends Thread {
	final SSO sso;
	final RMConnectCenter center;
	final boolean accountManagerLogin;
	final boolean fromHd;

	VerifyThread(final SSO sso, final RMConnectCenter center, final boolean accountManagerLogin, final boolean fromHd) {
		super();
		this.sso = sso;
		this.center = center;
		this.accountManagerLogin = accountManagerLogin;
		this.fromHd = fromHd;
	}

	public final void run() {
		center.verify();
		center.updateErrorMsgList();
		// Only the proxy path sets accountManagerLogin. The onActivityResult path passes false, so
		// the stored HD flag is left untouched.
		if (accountManagerLogin) {
			LogoutBroadCastDispactcher.setLoginFromHD(sso.context, fromHd);
		}
		Handler mCompletedHandler = new Handler(sso.context.getMainLooper());
		// Success is posted once verify and updateErrorMsgList have returned, so listeners run on
		// the main thread.
		mCompletedHandler.post(new LoginSuccessRunnable(this));
	}
}
