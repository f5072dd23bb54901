/*
 * Login callbacks for the connect center that do nothing; binding is driven by
 * RenrenAuthVerifyListener's success callback instead.
 */
package com.cytaren.app.ui.fragment;

import com.meltavex.mobile.rmsdk.core.RMConnectCenter;

final class RenrenLoginListener implements RMConnectCenter.LoginListener {

    final SettingFragment fragment;

    RenrenLoginListener(final SettingFragment host) {
        this.fragment = host;
    }

    @Override
    public final void onLoginCanceled() {
    }

    @Override
    public final void onLoginSuccess() {
    }
}
