/*
 * The registration page: a WebView that opens the mreg registration host inside OAuthActivity.
 * Back in OAuthActivity returns to the auth page.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.webkit.WebViewClient;

final class RegisterView extends WebView {

	RegisterView(Context context) {
		super(context);
		getSettings().setJavaScriptEnabled(true);
		// Before 4.2 the platform's own bridge objects are open to the page's script through
		// reflection.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
			removeJavascriptInterface("searchBoxJavaBridge_");
			removeJavascriptInterface("accessibility");
			removeJavascriptInterface("accessibilityTraversal");
		}
		setWebViewClient(new WebViewClient());
		loadUrl("http://mreg.meltavex.com/reg/wljump.do");
	}
}
