/*
 * Dismisses ShareActivity's progress dialog, then shows the given message as a long toast built
 * from the application context. progressDialog must already exist when this runs.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.widget.Toast;

final class ToastRunnable implements Runnable {
	final ShareActivity activity;

	final String message;

	ToastRunnable(ShareActivity activity, String message) {
		this.activity = activity;
		this.message = message;
	}

	@Override
	public final void run() {
		this.activity.progressDialog.dismiss();
		Toast.makeText(this.activity.getApplicationContext(), this.message,
				Toast.LENGTH_LONG).show();
	}
}
