/*
 * Stores per-user SSO login flags and relays logout broadcasts. The flags live in a private
 * preferences file named after the connect center's current user id: setLoginFromHD writes them
 * and logout removes them. onReceive turns a logout from the phone or HD account manager into one
 * SSO logout broadcast. It does so only when the login came through SSO and the HD flag matches
 * the broadcast's source.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public class LogoutBroadCastDispactcher extends BroadcastReceiver {
	
	public static final String RENREN_SSO_LOGOUT_BROADCAST = "com.meltavex.sso.RENREN_LOGOUT_BROADCAST";
	public static final String RENREN_MOBILE_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager.RENREN_MOBILE_LOGOUT_BROADCAST";
	public static final String RENREN_MOBILE_HD_LOGOUT_BROADCAST = "com.meltavex.renren_account_manager_for_hd.RENREN_MOBILE_LOGOUT_BROADCAST";
	
	private static SharedPreferences getLoginPrefs(Context context) {
		RMConnectCenter connectCenter = RMConnectCenter.getInstance(context);
		
		long userId = connectCenter.getUserId();
		// The file is keyed by user id, so flags written under one user are not seen once the id
		// changes; user id 42 reads the file whose name ends in _42.
		return context.getSharedPreferences("renren_sdk_login_info_" + userId,
				Context.MODE_PRIVATE);
	}

	private static void sendLogoutBroadcast(Context context) {
		Intent intent = new Intent();
		intent.setAction(RENREN_SSO_LOGOUT_BROADCAST);
		context.sendBroadcast(intent);
	}
	
	public static boolean getIsLoginFromHD(Context context) {
		SharedPreferences loginPrefs = getLoginPrefs(context);
		
		return loginPrefs.getBoolean("isFromHD", false);
	}
	
	public static boolean isLoginFromSSO(Context context) {
		SharedPreferences loginPrefs = getLoginPrefs(context);
		
		return loginPrefs.getBoolean("isSSO", false);
	}

	public static void logout(Context context) {
		SharedPreferences loginPrefs = getLoginPrefs(context);
		
		Editor editor = loginPrefs.edit();
		editor.remove("isFromHD");
		editor.remove("isSSO");
		// commit writes synchronously, so both flags are gone before logout returns.
		editor.commit();
	}
	
	public static void setLoginFromHD(Context context, boolean isFromHD) {
		SharedPreferences loginPrefs = getLoginPrefs(context);
		
		Editor editor = loginPrefs.edit();
		editor.putBoolean("isFromHD", isFromHD);
		// Every call marks the login as SSO, whatever value isFromHD has.
		editor.putBoolean("isSSO", true);
		editor.commit();
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent != null) {
			String action = intent.getAction();
			if (action != null) {
				// Broadcasts are ignored unless the SSO flag was set by setLoginFromHD.
				if (isLoginFromSSO(context)) {
					// Each source triggers a logout only when it matches where the login came
					// from: a phone broadcast needs isFromHD false, and an HD broadcast needs it
					// true.
					if (action.equals(RENREN_MOBILE_LOGOUT_BROADCAST) && !getIsLoginFromHD(context)) {
						sendLogoutBroadcast(context);
					} else if (action.equals(RENREN_MOBILE_HD_LOGOUT_BROADCAST) && getIsLoginFromHD(context)) {
						sendLogoutBroadcast(context);
					}
				}
			}
		}
	}
	
}
