/*
 * Empty listener for the name-already-exists dialog, so pressing OK only closes it and leaves the
 * form as it was.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class ExistingNameDialogListener implements DialogInterface.OnClickListener {
	final ProfileHandler handler;
	ExistingNameDialogListener(ProfileHandler handler) {
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
