/*
 * Stand-in for the Umeng analytics agent: a(Context) (page paused) and b(Context) (page resumed)
 * record nothing, as there is no analytics server here.
 */
package com.umeng.a;

import android.content.Context;

public final class a {
	public static void a(Context context) {
	}

	public static void b(Context context) {
	}
}
