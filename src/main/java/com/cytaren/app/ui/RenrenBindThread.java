/*
 * Binds the signed-in account to Renren on a worker thread. It reads the Renren user info from the
 * activity's connect center and sends it to the bind URL. When the server answers returnCode 0000,
 * it sets the second character of the stored account's snsBind string to 1, saves the account and
 * opens RenSinaActivity with searchtype renren.
 */
package com.cytaren.app.ui;

import android.content.Intent;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;
import com.meltavex.mobile.rmsdk.core.base.UserInfo;

import org.json.JSONObject;

final class RenrenBindThread extends Thread {

    final RenrenAuthVerifyListener authVerifyListener;

    RenrenBindThread(RenrenAuthVerifyListener authVerifyListener) {
        this.authVerifyListener = authVerifyListener;
    }

    @Override
    public void run() {
        UserInfo info = authVerifyListener.activity.renrenConnect.getUserInfo();
        String url = UrlBuilder.bindRRUrl(info.getUserId(), info
                .getAccessToken(), info.getExpiredIn(), info.getUserName(),
                info.getHeadUrl());
        String json = Api.httpGet(url);
        JSONObject jObject;
        try {
            jObject = new JSONObject(json);
            String returnCode = jObject.getString("returnCode");
            // Any other code, or a JSON error, leaves the account and the screen as they were, and
            // exceptions are only printed.
            if (returnCode.equals("0000")) {
                // snsBind needs at least two characters, or substring throws and the catch below
                // only prints it; for example, 000 becomes 010.
                Account account = AccountStore.getAccount();
                // Second flag marks the Renren binding
                account.snsBind = account.snsBind.substring(0, 1) + "1"
                        + account.snsBind.substring(2);
                AccountStore.saveAccount(account);
                Intent intent = new Intent(authVerifyListener.activity,
                        RenSinaActivity.class);
                intent.putExtra("searchtype", "renren");
                authVerifyListener.activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
