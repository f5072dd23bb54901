/*
 * Turns a tap in the account chooser into a result Intent. It sets that Intent as the activity's
 * result, forwards it to the connect center under the chooser request code, and finishes the
 * activity.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;

final class AccountClickListener implements OnClickListener {
	final ChooseAccountActivity activity;
	
	AccountClickListener(ChooseAccountActivity activity) {
		this.activity = activity;
	}
			
	@Override
	public final void onClick(DialogInterface dialog, int item) {
		Intent data = new Intent();
		// The adapter shows one row more than there are accounts, and that last row is
		// use-another-account. With two accounts, item 2 picks another account, while items 0 and
		// 1 pass their account name.
		if (item == activity.accounts.length) {
			data.setAction(RenRenOAuth.ACTION_USE_ANOTHER_ACCOUNT);
		} else {
			data.setAction(RenRenOAuth.ACTION_USE_SSO);
			// The bounds check yields a null name if the index falls outside the array.
			data.putExtra(RenRenOAuth.INTENT_DATA_ACCOUNT_NAME, 
					(activity.accounts != null && item < activity.accounts.length ? 
							activity.accounts[item] : null));
		}
		
		activity.setResult(Activity.RESULT_OK, data);
		activity.connectCenter.onActivityResult(RenRenOAuth.CHOOSE_ACCOUNT_REQUEST_CODE, Activity.RESULT_OK, data);
		activity.finish();
	}
}
