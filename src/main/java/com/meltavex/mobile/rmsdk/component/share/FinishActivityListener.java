/*
 * Dialog button handler that finishes ShareActivity whichever button is pressed, without
 * dismissing the dialog first.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.DialogInterface;

final class FinishActivityListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	FinishActivityListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}
}
