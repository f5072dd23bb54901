/*
 * Another empty-click listener for a ProfileActivity dialog button, where only the dialog's own
 * closing happens.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class ProfileIgnoreListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileIgnoreListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
