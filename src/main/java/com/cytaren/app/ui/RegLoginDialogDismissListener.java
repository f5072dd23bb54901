/*
 * Dialog button listener for the login screen whose click only dismisses the dialog that was
 * clicked.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class RegLoginDialogDismissListener implements DialogInterface.OnClickListener {
	
	final RegLoginActivity activity;

    RegLoginDialogDismissListener(RegLoginActivity activity) {
      this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
      dialog.dismiss();
    }
}
