/*
 * Dialog button handler that only dismisses the dialog it was clicked on.
 */
package com.cytaren.app.ui;

import android.content.DialogInterface;

final class DismissListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }

}
