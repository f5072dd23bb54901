/*
 * Handles a dialog button click by starting a BurnRequestThread, which reaches the PlayActivity
 * through this listener's activity field.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class BurnConfirmListener implements DialogInterface.OnClickListener {
	final PlayActivity activity;

	BurnConfirmListener(PlayActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		new BurnRequestThread(this).start();
	}
}
