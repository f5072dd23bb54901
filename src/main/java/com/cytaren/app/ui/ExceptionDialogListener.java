/*
 * Listener for the error dialog shown on msg.what 3; its click does nothing beyond the dialog
 * closing.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class ExceptionDialogListener implements DialogInterface.OnClickListener {
	final ProfileHandler handler;

	ExceptionDialogListener(ProfileHandler handler) {
		super();
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
