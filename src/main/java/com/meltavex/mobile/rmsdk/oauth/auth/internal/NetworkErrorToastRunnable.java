/*
 * Shows a toast with the renren_network_connection_error string, looked up by name through
 * ResourcesUtils using the LoginLogic's context each time it runs.
 */
package com.meltavex.mobile.rmsdk.oauth.auth.internal;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;
import com.meltavex.mobile.rmsdk.core.utils.ToastUtils;

final class NetworkErrorToastRunnable implements Runnable {

	final LoginLogic logic;
	
	NetworkErrorToastRunnable(LoginLogic loginLogic) {
		super();
		this.logic =loginLogic;
	}

	public final void run() {
		ToastUtils.getInstance(logic.context).showTips(logic.context.getString(ResourcesUtils.getStringId(logic.context, "renren_network_connection_error")));
	}
}
