/*
 * ProfileActivity dialog listener with an empty onClick; choosing this button changes nothing and
 * the dialog simply closes.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class ProfileCancelListener implements DialogInterface.OnClickListener {
	final ProfileActivity activity;

	ProfileCancelListener(ProfileActivity activity) {
		super();
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}

}
