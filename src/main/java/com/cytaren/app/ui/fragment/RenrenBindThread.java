/*
 * Registers the user logged in through the fragment's connect center with the server's bind URL.
 * On a "0000" returnCode it marks snsBind character 1 as bound, saves the account and posts
 * message 1 so SettingHandler redraws the switches.
 */
package com.cytaren.app.ui.fragment;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;

import org.json.JSONObject;

final class RenrenBindThread extends Thread {

    final RenrenAuthVerifyListener listener;

    RenrenBindThread(final RenrenAuthVerifyListener host) {
        super();
        this.listener = host;
    }

    @Override
    public final void run() {
        // connectCenter is assigned in SettingFragment.onClick before login starts, so this thread
        // must only run after that login.
        final UserInfo userInfo = this.listener.fragment.connectCenter.getUserInfo();
        String url = UrlBuilder.bindRRUrl(userInfo.getUserId(),
                userInfo.getAccessToken(), userInfo.getExpiredIn(),
                userInfo.getUserName(), userInfo.getHeadUrl());
        String response = Api.httpGet(url);
        try {
            if (new JSONObject(response).getString("returnCode").equals("0000")) {
                final Account user = AccountStore.getAccount();
                // Only character 1 is replaced: "10" becomes "1" + "1" + "" = "11". snsBind needs
                // at least two characters here.
                user.snsBind = user.snsBind.substring(0, 1) + "1"
                        + user.snsBind.substring(2);
                AccountStore.saveAccount(user);
                listener.fragment.uiHandler.obtainMessage(1)
                        .sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
