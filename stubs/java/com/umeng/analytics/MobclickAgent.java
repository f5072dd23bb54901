/*
 * Stand-in for the Umeng analytics agent: onPause(Context) and onResume(Context) record nothing, as
 * there is no analytics server here.
 */
package com.umeng.analytics;

import android.content.Context;

public final class MobclickAgent {
	public static void onPause(Context context) {
	}

	public static void onResume(Context context) {
	}
}
