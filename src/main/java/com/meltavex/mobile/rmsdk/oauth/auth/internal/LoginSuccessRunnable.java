/*
 * Posted by VerifyThread to the main looper. It notifies the listener of success, and does nothing
 * when none is set.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

final class LoginSuccessRunnable implements Runnable {

	final VerifyThread verifyThread;
	
	LoginSuccessRunnable(VerifyThread verifyThread) {
		super();
		this.verifyThread = verifyThread;
	}

	public final void run() {
		if (verifyThread.sso.loginListener != null) {
			verifyThread.sso.loginListener.onLoginSuccess();
		}
	}
}
