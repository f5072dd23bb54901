/*
 * The Renren connect center with this app's client info set.
 */
package com.cytaren.app.utils;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

public final class RenrenAuthHelper {

	public static RMConnectCenter getConnectCenter(Context context) {
		RMConnectCenter center = RMConnectCenter.getInstance(context);
		center.setClientInfo("cytaren-key", "cytaren-secret", "100001");
		return center;
	}
}
