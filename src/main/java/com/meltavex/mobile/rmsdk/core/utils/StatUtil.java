/*
 * Statistics hook called when the app sets its client info; this build collects none.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;

public class StatUtil {

	public static void loginStat(Context context) {
	}
}
