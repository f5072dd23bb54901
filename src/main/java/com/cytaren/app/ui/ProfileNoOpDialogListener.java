/*
 * ProfileActivity dialog listener whose onClick is empty, so pressing its button only lets the
 * dialog close.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class ProfileNoOpDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileNoOpDialogListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {

	}

}
