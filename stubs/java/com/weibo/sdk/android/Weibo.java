/*
 * Stand-in for the Weibo SDK sign-in entry. authorize() skips the Weibo login page: on a
 * background thread it asks the Weibo stand-in server for a token of the account in the system
 * property stubs.weibo.user (the one the user would type in), then tells the listener on the
 * main thread: onComplete with access_token, expires_in and uid, onWeiboException on an error
 * reply, onError when the server cannot be reached.
 */
package com.weibo.sdk.android;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.weibo.sdk.android.net.FormPost;

import java.io.IOException;

import org.json.JSONObject;

public class Weibo {
	private final String appKey;
	private final String redirectUrl;

	private Weibo(String appKey, String redirectUrl) {
		this.appKey = appKey;
		this.redirectUrl = redirectUrl;
	}

	public static Weibo getInstance(String appKey, String redirectUrl) {
		return new Weibo(appKey, redirectUrl);
	}

	public void authorize(Context context, final WeiboAuthListener listener) {
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			public void run() {
				Runnable result;
				try {
					JSONObject json = FormPost.post("https://api.weibo.com/oauth2/access_token",
							"client_id", appKey, "redirect_uri", redirectUrl,
							"username", System.getProperty("stubs.weibo.user", "weibo_alice"));
					final Bundle values = new Bundle();
					values.putString("access_token", json.optString("access_token"));
					values.putString("expires_in", json.optString("expires_in"));
					values.putString("uid", json.optString("uid"));
					result = new Runnable() {
						public void run() {
							listener.onComplete(values);
						}
					};
				} catch (final WeiboException e) {
					result = new Runnable() {
						public void run() {
							listener.onWeiboException(e);
						}
					};
				} catch (final IOException e) {
					result = new Runnable() {
						public void run() {
							listener.onError(new WeiboDialogError(e.toString()));
						}
					};
				}
				handler.post(result);
			}
		}.start();
	}
}
