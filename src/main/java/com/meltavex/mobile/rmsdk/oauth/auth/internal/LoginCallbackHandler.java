/*
 * Handles every call made on the proxy that SSO.login gives the account manager. It matches the
 * called Method against the stored loginSuccess and loginFail methods, and any other method
 * returns null.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import android.os.Handler;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

final class LoginCallbackHandler implements InvocationHandler {
	final SSO sso;
	final Method loginSuccessMethod;
	final Method getAccessTokenMethod;
	final Method getScopeMethod;
	final Method getExpiresMethod;
	final Method loginFailMethod;
	
	LoginCallbackHandler(SSO sso, Method loginSuccessMethod, Method getAccessTokenMethod, Method getScopeMethod, Method getExpiresMethod, Method loginFailMethod) {
		super();
		this.sso = sso;
		this.loginSuccessMethod = loginSuccessMethod;
		this.getAccessTokenMethod = getAccessTokenMethod;
		this.getScopeMethod = getScopeMethod;
		this.getExpiresMethod = getExpiresMethod;
		this.loginFailMethod = loginFailMethod;
	}

	public final Object invoke(final Object proxy, final Method method, final Object[] args) throws IllegalAccessException, InvocationTargetException {
		if (method.equals(loginSuccessMethod)) {
			// isFromHD stays false unless exactly one argument arrives.
			Boolean isFromHD = false;
			if (args != null && args.length == 1) {
				isFromHD = (Boolean) args[0];
				String s = "[SSO] : isFromHD" + isFromHD;
			}
			// The getters run on sso.accountManager, so that field must still hold the manager
			// that fired this callback.
			String accessToken = (String) getAccessTokenMethod.invoke(sso.accountManager);
			String scope = (String) getScopeMethod.invoke(sso.accountManager);
			long expires = (Long) getExpiresMethod.invoke(sso.accountManager);
			String s = "[account manager]: accessToken:" + accessToken + ", scopes:" + scope;
			// completeLogin runs on whatever thread the manager calls back on. Only its listener
			// delivery is moved to the main thread later.
			sso.completeLogin(accessToken, scope, true, isFromHD, expires);
		} else if (method.equals(loginFailMethod)) {
			// A login failure is reported to the listener as a cancel, and nothing is posted when
			// no listener is set.
			if (sso.loginListener != null) {
				Handler mCanceledLoginHandler = new Handler(sso.context.getMainLooper());
				mCanceledLoginHandler.post(new LoginCanceledRunnable(this));
			}
		}
		return null;
	}
}
