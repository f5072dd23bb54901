/*
 * Button listener for a PlayActivity dialog whose onClick is empty, so only the dialog's default
 * dismissal happens.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class NoOpDialogListener implements DialogInterface.OnClickListener {
	final PlayActivity activity;

	NoOpDialogListener(PlayActivity activity) {
		// 空实现
		this.activity = activity;
	}

	public void onClick(DialogInterface dialog, int which) {
	}
}
