/*
 * Dialog button handler that dismisses the dialog, clears the stored session and the cache, then
 * sends the app's task to the background instead of closing it.
 */
package com.cytaren.app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.cytaren.app.AppManager;

final class ClearConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;

    /**
     * The context must be an Activity, because onClick casts it to one to move the task back.
     */
    ClearConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        AppManager.clearSession();
        AppManager.clearCache(this.context);
        ((Activity) this.context).moveTaskToBack(true);
    }

}
