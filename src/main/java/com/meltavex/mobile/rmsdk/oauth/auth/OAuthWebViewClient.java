/*
 * Watches page loads in OAuthActivity's WebView and turns special addresses into results. A
 * redirect to the callback prefix is routed into onPageStarted, which reads access_token and scope
 * from the query, reports them to the connect center and the activity, and finishes it. The cancel
 * prefix just finishes the activity, and the registration jump swaps in RegisterView. The progress
 * dialog is shown on each page start and dismissed on each finish, and a load error replaces the
 * page with a network message.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

final class OAuthWebViewClient extends WebViewClient {

	final OAuthActivity activity;

	OAuthWebViewClient(OAuthActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);

		if (activity.progressDialog != null) {
			activity.progressDialog.dismiss();
			// The view is redrawn after the dialog closes.
			activity.webView.invalidate();
		}
	}

	// The server's redirect to the callback address is taken here, before the token goes out
	// over plain http.
	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("http://oaks.tk/")) {
			// onPageStarted is called by hand so the callback handling runs even though returning
			// true stops the load itself.
			onPageStarted(view, url, null);
			return true;
		}
		return super.shouldOverrideUrlLoading(view, url);
	}

	@Override
	public final void onPageStarted(WebView view, String url, Bitmap favicon) {

		// 显示progressDialog
		if (activity.progressDialog != null) {
			activity.progressDialog.show();
		}

		// 拦截
		if (url.startsWith("http://oaks.tk/")) {
			// Missing parameters come back as null and are passed on as null extras.
			Uri u = Uri.parse(url);
			String access_token = u.getQueryParameter("access_token");
			String scope = u.getQueryParameter("scope");

			// Stopping first keeps the WebView from requesting the callback address.
			activity.webView.stopLoading();

			Intent data = new Intent();
			data.putExtra("access_token", access_token);
			data.putExtra("scopes", scope);
			// The connect center gets request code 1 directly, in addition to the activity result
			// set below.
			RMConnectCenter.getInstance(activity).onActivityResult(1, Activity.RESULT_OK, data);

			activity.setResult(Activity.RESULT_OK, data);
			activity.finish();
		} else if (url.startsWith("http-renren://cancel.tk/")) {
			activity.webView.stopLoading();
			activity.finish();
		} else if (url.startsWith("http://mreg.meltavex.com/reg/wljump.do")) {
			// These flags make OAuthActivity.onKeyDown reload the authorization page on back
			// instead of closing the activity.
			activity.getIntent().putExtra("registe", true);
			activity.getIntent().putExtra("fromoauth", true);

			if (activity.registerView == null) {
				activity.registerView = new RegisterView(activity);
			}
			activity.webView.stopLoading();
			activity.setContentView(activity.registerView);
		}

		super.onPageStarted(view, url, favicon);
	}

	@Override
	public final void onReceivedError(WebView view, int errorCode,
			String description, String failingUrl) {
		// Stored on the activity so the address that failed stays available after the page is
		// replaced.
		activity.failingUrl = failingUrl;
		
		String cantDetectNetwork = activity.getResources().getString(
				ResourcesUtils.getStringId(activity, "renren_cant_detect_network_error"));
		String networkChecked = activity.getResources().getString(
				ResourcesUtils.getStringId(activity, "renren_network_checked_retry"));
		String networkError = activity.getResources().getString(
				ResourcesUtils.getStringId(activity, "renren_network_error_close"));
		
		view.stopLoading();
		view.clearView();
		view.getSettings().setDefaultTextEncodingName("UTF-8");
		// An empty load is issued first to clear the failed content, then the message; if the
		// string is null, an empty page is shown.
		view.loadData("", "text/html", "UTF-8");
		view.loadData(cantDetectNetwork == null ? "" : cantDetectNetwork, "text/html", "UTF-8");
		
		super.onReceivedError(view, errorCode, description, failingUrl);
	}
}
