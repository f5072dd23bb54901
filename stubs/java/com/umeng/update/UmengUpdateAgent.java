/*
 * Stand-in for the Umeng update agent. There is no update server, so update(Context) (start the
 * check) tells the listener set by setUpdateListener, on the main thread, status 1: no update.
 * a() and b() are the option setters (nothing to set here) and showUpdateDialog the update dialog,
 * never reached.
 */
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UmengUpdateAgent {
	private static UmengUpdateListener listener;

	public static void update(Context context) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			public void run() {
				if (listener != null)
					listener.onUpdateReturned(1, null);
			}
		});
	}

	public static void a() {
	}

	public static void b() {
	}

	public static void setUpdateListener(UmengUpdateListener updateListener) {
		listener = updateListener;
	}

	public static void showUpdateDialog(Context context, UpdateResponse response) {
	}
}
