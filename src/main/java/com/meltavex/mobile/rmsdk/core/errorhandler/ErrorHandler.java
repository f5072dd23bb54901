/*
 * Gives the local text for an API error code: the app string "renren_error_<code>" when the app
 * has one, otherwise null.
 */
package com.meltavex.mobile.rmsdk.core.errorhandler;

import android.content.Context;

import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;

public class ErrorHandler {

	private Context context;

	public ErrorHandler(Context context) {
		this.context = context;
	}

	public String getErrorStringByCode(long code) {
		int id = ResourcesUtils.getStringId(context, "renren_error_" + code);
		return id != 0 ? context.getString(id) : null;
	}

	/**
	 * The texts are the app's resources, so there is no list to fetch.
	 */
	public void updateErrorMsgList() {
	}
}
