/*
 * Stand-in for the Umeng update agent. There is no update server, so a(Context) (start the check)
 * tells the listener set by a(e), on the main thread, status 1: no update. a() and b() are the
 * option setters (nothing to set here) and a(Context, f) the update dialog, never reached.
 */
package com.umeng.b;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class b {
	private static e listener;

	public static void a(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.a(1, null);
			}
		});
	}

	public static void a() {
	}

	public static void b() {
	}

	public static void a(e updateListener) {
		listener = updateListener;
	}

	public static void a(Context context, f response) {
	}
}
