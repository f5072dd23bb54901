/*
 * OK-button listener for ProfileHandler's save-complete dialog; it finishes ProfileActivity,
 * reached through the handler's activity field.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class FinishOnClickListener implements DialogInterface.OnClickListener {
	final ProfileHandler handler;

	FinishOnClickListener(ProfileHandler handler) {
		super();
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
		handler.activity.finish();
	}
}
