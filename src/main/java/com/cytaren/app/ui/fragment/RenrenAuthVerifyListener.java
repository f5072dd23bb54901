/*
 * Auth-verify callback that SettingFragment installs on its connect center before login. A
 * successful verify starts RenrenBindThread; a failed verify does nothing, so the switch stays
 * unbound.
 */
package com.cytaren.app.ui.fragment;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

final class RenrenAuthVerifyListener implements RMConnectCenter.AuthVerifyListener {

    final SettingFragment fragment;

    RenrenAuthVerifyListener(final SettingFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onAuthVerifyFailed() {
    }

    @Override
    public final void onAuthVerifySuccess() {
        new RenrenBindThread(this).start();
    }
}
