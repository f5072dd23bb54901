/*
 * Bridge object registered as androidoauth; it holds its OAuthActivity and declares no methods.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

final class OAuthJsInterface {

	final OAuthActivity activity;
	OAuthJsInterface(OAuthActivity activity) {
		this.activity = activity;
	}
}
