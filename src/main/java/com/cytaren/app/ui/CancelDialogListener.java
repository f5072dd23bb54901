/*
 * Dialog button handler that cancels the dialog, which also triggers any cancel listener
 * registered on it.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final PlayActivity activity;

	CancelDialogListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}

}
