/*
 * Looks up the app's resources by name, since the SDK has no R class of its own.
 */
package com.meltavex.mobile.rmsdk.core.utils;

import android.content.Context;

public class ResourcesUtils {

	private static int getId(Context context, String name, String type) {
		return context.getResources().getIdentifier(name, type, context.getPackageName());
	}

	public static int getStringId(Context context, String name) {
		return getId(context, name, "string");
	}

	public static int getLayoutId(Context context, String name) {
		return getId(context, name, "layout");
	}

	public static int getIdId(Context context, String name) {
		return getId(context, name, "id");
	}

	public static int getDrawableId(Context context, String name) {
		return getId(context, name, "drawable");
	}
}
