/*
 * Replaces the current session with a supplied access token on its own thread: log out first, then
 * store and verify the token, then reset the requested scopes.
 */
package com.meltavex.mobile.rmsdk.core;

final class AccessTokenLoginThread extends Thread {

	final RMConnectCenter maincenter;
	final String token;
	final String scope;

	AccessTokenLoginThread(RMConnectCenter center, String access_token, String scope) {
		this.maincenter = center;
		this.token = access_token;
		this.scope = scope;
	}

	@Override
	public final void run() {
		maincenter.logout();
		maincenter.setAccessToken(token);
		maincenter.initOAuthRequest(scope,true,true);
	}
}
