/*
 * Binds the signed-in account to Sina Weibo on a worker thread, using the uid, token and expiry
 * passed in. When the bind URL answers returnCode 0000, it sets the first character of the stored
 * account's snsBind to 1, saves the account and opens RenSinaActivity with searchtype weibo.
 */
package com.cytaren.app.ui;

import android.content.Intent;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import org.json.JSONObject;

final class WeiboBindThread extends Thread {

    final WeiboAuthListenerImpl authListener;

    private final String      accessToken;

    private final String      expiresIn;

    private final String      userId;

    WeiboBindThread(WeiboAuthListenerImpl authListener, String userId,
            String accessToken, String expiresIn) {
        this.authListener = authListener;
        this.userId = userId;
        this.accessToken = accessToken;
        this.expiresIn = expiresIn;
    }

    @Override
    public void run() {
        String url = UrlBuilder
                .bindSinaUrl(userId, accessToken, expiresIn);
        String json = Api.httpGet(url);
        JSONObject jObject;
        try {
            jObject = new JSONObject(json);
            String returnCode = jObject.getString("returnCode");
            // Other codes do nothing, and exceptions are swallowed without any trace.
            if (returnCode.equals("0000")) {
                // An empty snsBind makes substring(1) throw, and the empty catch hides it; for
                // example, 010 becomes 110.
                Account account = AccountStore.getAccount();
                // First flag marks the Weibo binding
                account.snsBind = "1" + account.snsBind.substring(1);
                AccountStore.saveAccount(account);
                Intent intent = new Intent(authListener.activity,
                        RenSinaActivity.class);
                intent.putExtra("searchtype", "weibo");
                authListener.activity.startActivity(intent);
            }
        } catch (Exception e) {
        }
    }
}
