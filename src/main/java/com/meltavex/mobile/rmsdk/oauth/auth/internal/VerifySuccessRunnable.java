/*
 * Runnable that, when run, reports a successful auth verification to the LoginLogic's
 * authVerifyListener.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

final class VerifySuccessRunnable implements Runnable {

	final LoginLogic logic;
	
	VerifySuccessRunnable(LoginLogic loginLogic) {
		super();
		this.logic = loginLogic;
	}

	public final void run() {
		logic.authVerifyListener.onAuthVerifySuccess();
	}
}
