/*
 * Shows the SSO account chooser as a dialog over an invisible, titleless window. onCreate loads
 * the connect center and the accounts, then calls showDialog, which builds one login entry per
 * account plus a final use-another-account entry. The click and cancel listeners read accounts and
 * connectCenter from this activity, report the choice and finish it.
 */
package com.meltavex.mobile.rmsdk.oauth.auth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnClickListener;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ListAdapter;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;
import com.meltavex.mobile.rmsdk.core.utils.ResourcesUtils;
import com.meltavex.mobile.rmsdk.oauth.auth.internal.SSO;

public class ChooseAccountActivity extends Activity {

	/**
	 * Read by AccountClickListener to map a tapped row back to an account name; when it is null,
	 * no dialog is created.
	 */
	String[] accounts;
	
	RMConnectCenter connectCenter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The window holds only an invisible placeholder view, so the dialog is all the user sees.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		View v = new View(this);
		v.setVisibility(View.INVISIBLE);
		setContentView(v);
		
		connectCenter = RMConnectCenter.getInstance(getApplicationContext());
		// Accounts must be loaded before showDialog, since onCreateDialog reads them.
		this.accounts = SSO.getAccounts(this);
		
		showDialog(1);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {		
		final Dialog dialog;
		
		final OnClickListener clickListener = new AccountClickListener(this);
		final OnCancelListener cancelListener = new AccountCancelListener(this);
		if (accounts == null) {
			dialog = null;
		} else {
			// One extra slot holds the use-another-account entry: accounts {a, b} give three
			// items, with the extra entry at index 2, which is where the loop counter stops.
			CharSequence[] items = new CharSequence[accounts.length + 1];
			int i;
			for (i = 0; i < accounts.length; i++) {
				// Each label is the login string followed by the account name in double quotes.
				items[i] = getResources().getString(ResourcesUtils.getStringId(this, "renren_login_login")) + "\"" + accounts[i] + "\"";
			}
			items[i] = getResources().getString(ResourcesUtils.getStringId(this, "renren_login_use_another_account"));
			
			ListAdapter adapter = new AccountListAdapter(this, items);
			
			switch (id) {
			case 1:
				dialog = new AlertDialog.Builder(this).setTitle(
						getResources().getString(ResourcesUtils.getStringId(this, "renren_login_account_chooser_title"))).
						setOnCancelListener(cancelListener).setAdapter(adapter, clickListener).
						create();
				// A tap outside the dialog no longer cancels it; back still does, and that runs
				// the cancel listener.
				dialog.setCanceledOnTouchOutside(false);
				break;
			default:
				dialog = null;
				break;
			}
		}
		return dialog;
	}
}
