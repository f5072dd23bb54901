/*
 * Checks every network the ConnectivityManager reports and, if none is connected, shows a dialog
 * offering Wi-Fi settings; both of its buttons end up finishing the activity.
 */
package com.cytaren.app.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络连接相关辅助类
 * 
 */
public final class NetworkUtils {

	/**
	 * 检测网络连接
	 */
	public static void checkNetwork(Activity activity) {
		boolean success = false;
		ConnectivityManager cm = (ConnectivityManager) activity
				.getApplicationContext().getSystemService(
						Context.CONNECTIVITY_SERVICE);
		if (cm != null) {
			NetworkInfo[] info = cm.getAllNetworkInfo();
			if (info != null) {
				for (int i = 0; i < info.length; i++) {
					// Any single connected network, of any type, counts as success.
					if (info[i].getState() == NetworkInfo.State.CONNECTED) {
						success = true;
						break;
					}
				}
			}
		}
		if (!success) {
			AlertDialog.Builder b = new AlertDialog.Builder(activity);
			b.setTitle("抱歉，网络连接失败，是否进行网络设置？");
			b.setPositiveButton("确定", new WifiSettingsClickListener(activity));
			b.setNegativeButton("取消", new FinishClickListener(activity));
			// show() does not block, so the caller carries on while the dialog is up.
			b.show();
		}
	}

}
