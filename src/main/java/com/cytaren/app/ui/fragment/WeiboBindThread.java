/*
 * Sends the uid, access token and expiry from a completed Weibo authorization to the server's bind
 * URL. On a "0000" reply it sets snsBind character 0 to "1", saves the account and posts message 1
 * to SettingHandler.
 */
package com.cytaren.app.ui.fragment;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import org.json.JSONObject;

final class WeiboBindThread extends Thread {

    final WeiboLoginListener authListener;
    private final String uid;
    private final String accessToken;
    private final String expiresIn;

    WeiboBindThread(final WeiboLoginListener host, final String uid,
            final String accessToken, final String expiresIn) {
        super();
        this.authListener = host;
        this.uid = uid;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public final void run() {
        String url = UrlBuilder.bindSinaUrl(uid, this.accessToken, this.expiresIn);
        String response = Api.httpGet(url);
        try {
            // Any exception, including a parse failure, is discarded without printing, so a failed
            // bind leaves the switch off and posts nothing.
            if (new JSONObject(response).getString("returnCode").equals("0000")) {
                final Account user = AccountStore.getAccount();
                // For example, "01" becomes "1" + "1" = "11"; all other characters are kept.
                user.snsBind = "1" + user.snsBind.substring(1);
                AccountStore.saveAccount(user);
                this.authListener.fragment.uiHandler.obtainMessage(1)
                        .sendToTarget();
            }
        } catch (Exception ex) {
        }
    }
}
