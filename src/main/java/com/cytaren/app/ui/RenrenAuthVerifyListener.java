/*
 * Reacts to the Renren SDK's auth check. On success it starts a RenrenBindThread on a new thread,
 * and on failure it does nothing.
 */
package com.cytaren.app.ui;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

final class RenrenAuthVerifyListener implements RMConnectCenter.AuthVerifyListener {

    final FFirendActivity activity;

    RenrenAuthVerifyListener(FFirendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAuthVerifyFailed() {

    }

    @Override
    public void onAuthVerifySuccess() {
        RenrenBindThread thread = new RenrenBindThread(this);
        thread.start();
    }
}
