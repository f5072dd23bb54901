/*
 * Listener for ProfileHandler's fallback network-error dialog; its empty onClick leaves only the
 * dialog's own dismissal.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class NetworkErrorDialogListener implements DialogInterface.OnClickListener {
	final ProfileHandler handler;

	NetworkErrorDialogListener(ProfileHandler handler) {
		super();
		this.handler = handler;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
