/*
 * Sina Weibo sign-in through the Weibo SDK, and the Weibo token, its expiry time and uid kept in
 * the "cytaren" preferences that RegLoginActivity reads.
 */
package com.cytaren.app.utils;

import android.content.Context;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.Weibo;
import com.weibo.sdk.android.WeiboAuthListener;

public final class AuthUtil {

	private static final String APP_KEY = "cytaren-weibo-key";
	private static final String REDIRECT_URL = "http://www.musicbox.example/weibo";

	public static void authorize(Context context, WeiboAuthListener listener) {
		Weibo.getInstance(APP_KEY, REDIRECT_URL).authorize(context, listener);
	}

	public static void saveToken(Context context, Oauth2AccessToken token, String uid) {
		context.getSharedPreferences("cytaren", Context.MODE_PRIVATE).edit()
				.putString("token", token.getToken())
				.putLong("expiresTime", token.getExpiresTime()).putString("uid", uid).commit();
	}

	public static void clearAuth(Context context) {
		context.getSharedPreferences("cytaren", Context.MODE_PRIVATE).edit().remove("token")
				.remove("expiresTime").remove("uid").commit();
	}
}
