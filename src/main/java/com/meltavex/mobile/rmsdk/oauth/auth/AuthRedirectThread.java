/*
 * Runs on a background thread when the authorization page must go through a proxy. It first issues
 * a GET through the connect center and only prints a failure, then builds the authorization URL
 * and posts it to the UI thread for the WebView to load.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.exception.RRException;

final class AuthRedirectThread extends Thread {
	final OAuthActivity activity;
	
	AuthRedirectThread(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		RMConnectCenter instance = RMConnectCenter.getInstance(activity);
		try {
			instance.getResource(String.class, "http://login.meltavex.com/mlogin/auth/swipe", "GET", null);
		} catch (RRException e) {
			e.printStackTrace();
		}
		final String url = "https://login.meltavex.com/mlogin/auth/auth?" + activity.buildAuthUrl();
		// The WebView must be used from the UI thread, so the load is posted there rather than
		// done on this thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				activity.webView.loadUrl(url);
			}
		});
	}
}
