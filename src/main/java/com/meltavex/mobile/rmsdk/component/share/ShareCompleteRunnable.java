/*
 * Ends a share: dismisses the progress dialog, sets RESULT_OK for the caller, then finishes
 * ShareActivity. progressDialog must be non-null when this runs.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.app.Activity;

final class ShareCompleteRunnable implements Runnable {
	final ShareActivity activity;

	ShareCompleteRunnable(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.progressDialog.dismiss();
		this.activity.setResult(Activity.RESULT_OK);
		this.activity.finish();
	}
}
