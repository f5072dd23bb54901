/*
 * Calls onLoginCanceled on the main thread, reading loginListener when it runs, not when posted.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

final class LoginCanceledRunnable implements Runnable {

	final LoginCallbackHandler handler;
	
	LoginCanceledRunnable(LoginCallbackHandler loginCallbackHandler) {
		super();
		this.handler = loginCallbackHandler;
	}

	public final void run() {
		handler.sso.loginListener.onLoginCanceled();
	}
}
