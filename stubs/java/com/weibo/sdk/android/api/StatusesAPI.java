/*
 * Stand-in for the Weibo SDK status API. update(status, lat, long, listener) posts the status to
 * the Weibo stand-in server on a background thread and tells the listener there: a() for a 200
 * reply, a(WeiboException) for an error reply or a failed request.
 */
package com.weibo.sdk.android.api;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.WeiboException;
import com.weibo.sdk.android.net.FormPost;
import com.weibo.sdk.android.net.RequestListener;

import java.io.IOException;

public class StatusesAPI {
	private final Oauth2AccessToken token;

	public StatusesAPI(Oauth2AccessToken token) {
		this.token = token;
	}

	public void update(final String status, final String lat, final String lon, final RequestListener listener) {
		new Thread() {
			public void run() {
				try {
					FormPost.post("https://api.weibo.com/2/statuses/update.json",
							"access_token", token.getToken(), "status", status, "lat", lat, "long", lon);
					listener.a();
				} catch (WeiboException e) {
					listener.a(e);
				} catch (IOException e) {
					listener.a(new WeiboException(e.toString()));
				}
			}
		}.start();
	}
}
