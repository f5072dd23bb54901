/*
 * Shows short tips as toasts; call it on the main thread.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

	private static ToastUtils instance;

	private Context context;

	private ToastUtils(Context context) {
		this.context = context;
	}

	public static synchronized ToastUtils getInstance(Context context) {
		if (instance == null) {
			instance = new ToastUtils(context);
		}
		return instance;
	}

	public void showTips(String tips) {
		Toast.makeText(context, tips, Toast.LENGTH_SHORT).show();
	}
}
