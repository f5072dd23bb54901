/*
 * Dialog button handler that shuts the app down: it stops playback, clears the session and cache,
 * then kills its own process.
 */
package com.cytaren.app.ui;

import android.content.Context;
import android.content.DialogInterface;

import com.cytaren.app.AppManager;
import com.cytaren.app.utils.MediaPlayerService;

final class ExitConfirmListener implements DialogInterface.OnClickListener {

    private final Context context;

    ExitConfirmListener(Context context) {
        this.context = context;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        MediaPlayerService.stopPlayback();
        AppManager.clearSession();
        AppManager.clearCache(this.context);
        // Killing the process ends the app at once, so every cleanup step has to run before this
        // call.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

}
