/*
 * Bridge object registered as androidutil; it holds its OAuthActivity and declares no methods.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

final class UtilJsInterface {
	
	final OAuthActivity activity;
	
	UtilJsInterface(OAuthActivity activity) {
		this.activity = activity;
	}
}
