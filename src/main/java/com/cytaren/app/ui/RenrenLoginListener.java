/*
 * Login listener for FFirendActivity whose cancel and success callbacks are both empty, so the
 * login outcome triggers nothing here.
 */
package com.cytaren.app.ui;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

final class RenrenLoginListener implements RMConnectCenter.LoginListener {

    final FFirendActivity activity;

    RenrenLoginListener(FFirendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginCanceled() {

    }

    @Override
    public void onLoginSuccess() {

    }
}
