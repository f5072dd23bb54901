/*
 * Handles dismissal of the account chooser dialog: it marks ChooseAccountActivity's result as
 * canceled, reports the cancel straight to the connect center under the chooser request code, and
 * then finishes the activity.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;

final class AccountCancelListener implements OnCancelListener {
	final ChooseAccountActivity activity;
	
	AccountCancelListener(ChooseAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.setResult(Activity.RESULT_CANCELED);
		activity.connectCenter.onActivityResult(RenRenOAuth.CHOOSE_ACCOUNT_REQUEST_CODE, Activity.RESULT_CANCELED, new Intent());
		activity.finish();
	}
}
