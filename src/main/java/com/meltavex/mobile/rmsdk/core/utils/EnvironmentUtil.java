/*
 * Describes the device and the calling project as the client_info JSON that every API call and
 * the account-manager login carry.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import org.json.JSONException;
import org.json.JSONObject;

public class EnvironmentUtil {

	private static EnvironmentUtil instance;

	private Context context;
	private String projectKey = "";

	private EnvironmentUtil(Context context) {
		this.context = context;
	}

	public static synchronized EnvironmentUtil getInstance(Context context) {
		if (instance == null) {
			instance = new EnvironmentUtil(context.getApplicationContext());
		}
		return instance;
	}

	public void setProjectKey(String projectKey) {
		this.projectKey = projectKey;
	}

	public String getClientInfo() {
		JSONObject info = new JSONObject();
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		try {
			info.put("model", Build.MODEL);
			info.put("os", "Android " + Build.VERSION.RELEASE);
			info.put("screen", dm.widthPixels + "*" + dm.heightPixels);
			info.put("from", projectKey);
			info.put("sdk_version", "4.0.1");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return info.toString();
	}
}
