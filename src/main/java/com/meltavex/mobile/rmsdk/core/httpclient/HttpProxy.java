/*
 * The carrier proxy to use for API calls: set only when the active network is not Wi-Fi and the
 * system has a default proxy (the same rule as OAuthActivity.enableWebViewProxy).
 */
package com.meltavex.mobile.rmsdk.core.httpclient;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;

import org.apache.http.HttpHost;

final class HttpProxy {

	static HttpHost getProxyHttpHost(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (connectMgr != null) {
			NetworkInfo info = connectMgr.getActiveNetworkInfo();
			if (info != null && info.getType() != ConnectivityManager.TYPE_WIFI) {
				String proxyHost = Proxy.getDefaultHost();
				int proxyPort = Proxy.getDefaultPort();
				if (proxyHost != null && proxyPort > 0) {
					return new HttpHost(proxyHost, proxyPort);
				}
			}
		}
		return null;
	}
}
