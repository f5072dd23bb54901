/*
 * Runnable posted by AppStart that opens MainActivity and then finishes the splash, so back does
 * not return to it.
 */
package com.cytaren.app;

import android.content.Intent;

import com.cytaren.app.ui.MainActivity;

final class StartMainTask implements Runnable {

    final AppStart starter;

    StartMainTask(AppStart starter) {
        this.starter = starter;
    }

    public final void run() {
        starter.startActivity(new Intent(starter, MainActivity.class));
        starter.finish();
    }

}
