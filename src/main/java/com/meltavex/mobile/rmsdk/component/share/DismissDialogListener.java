/*
 * Dialog button handler that only dismisses the dialog and leaves ShareActivity open; the stored
 * activity is never used.
 */
package com.meltavex.mobile.rmsdk.component.share;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ShareActivity activity;

	DismissDialogListener(ShareActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
