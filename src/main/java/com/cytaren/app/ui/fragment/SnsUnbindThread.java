/*
 * Asks the server to unbind one SNS type for the account. On a "0000" reply it clears that type's
 * local login state, resets its snsBind character to "0", saves the account and posts message 1 so
 * the switches redraw.
 */
package com.cytaren.app.ui.fragment;

import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.AuthUtil;
import com.cytaren.app.utils.RenrenAuthHelper;

import org.json.JSONObject;

final class SnsUnbindThread extends Thread {

    final SettingFragment fragment;
    private final String snsType;

    SnsUnbindThread(final SettingFragment host, final String snsType) {
        this.fragment = host;
        this.snsType = snsType;
    }

    @Override
    public final void run() {
        try {
            JSONObject jsonObject = new JSONObject(Api.httpGet("http://www.service.example/android.do?method=unbindSNS&userid="
                    + AccountStore.getAccount().userId
                    + "&usercode="
                    + AccountStore.getAccount().authToken
                    + "&snstype="
                    + this.snsType));
            if (jsonObject.getString("returnCode").equals("0000")) {
                // Type "3" clears slot 0: stored auth and WebView cookies are removed, and "11"
                // becomes "0" + "1" = "01".
                if (this.snsType.equals("3")) {
                    AuthUtil.clearAuth(fragment.getActivity());
                    CookieSyncManager.createInstance(fragment.getActivity());
                    CookieManager.getInstance().removeAllCookie();
                    Account user = AccountStore.getAccount();
                    user.snsBind = "0" + user.snsBind.substring(1);
                    AccountStore.saveAccount(user);
                } else if (this.snsType.equals("1")) {
                    // Type "1" logs the fragment's connect center out and clears slot 1: "11"
                    // becomes "1" + "0" + "" = "10".
                    fragment.connectCenter = RenrenAuthHelper.getConnectCenter(fragment.getActivity());
                    fragment.connectCenter.logout();
                    Account user = AccountStore.getAccount();
                    user.snsBind = user.snsBind.substring(0, 1) + "0"
                            + user.snsBind.substring(2);
                    AccountStore.saveAccount(user);
                }
                // Posted for any "0000" reply, even for a type that matches neither branch; a
                // failure or any other code posts nothing.
                fragment.uiHandler.obtainMessage(1).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
