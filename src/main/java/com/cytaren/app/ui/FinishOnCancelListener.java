/*
 * Cancel listener that finishes the activity it holds, so backing out of the dialog also leaves
 * the screen.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class FinishOnCancelListener implements DialogInterface.OnCancelListener {

	final BaseActivity activity;

	FinishOnCancelListener(BaseActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.finish();
	}
}
