/*
 * The registration page: a WebView that opens the mreg registration host inside OAuthActivity.
 * Back in OAuthActivity returns to the auth page.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterView extends WebView {

	RegisterView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		setWebViewClient(new WebViewClient());
		loadUrl("http://mreg.meltavex.com/reg/wljump.do");
	}
}
