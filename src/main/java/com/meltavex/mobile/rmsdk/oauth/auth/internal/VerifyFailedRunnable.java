/*
 * Runnable that, when run, reports a failed auth verification to the LoginLogic's
 * authVerifyListener.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

final class VerifyFailedRunnable implements Runnable {

	final LoginLogic logic;
	
	VerifyFailedRunnable(LoginLogic loginLogic) {
		super();
		this.logic = loginLogic;
	}

	public final void run() {
		logic.authVerifyListener.onAuthVerifyFailed();
	}
}
