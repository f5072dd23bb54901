/*
 * Closes the dialog whose button was clicked, using the DialogInterface passed to onClick.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	DismissDialogListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}
	// 功能：关闭对话框
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

	}

}
