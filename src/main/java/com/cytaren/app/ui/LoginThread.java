/*
 * Background thread that sends a login request with a fixed username and password, maps the fields
 * of the returned JSON's object onto a new Account and saves it through AccountStore. Nothing is
 * posted back to TestAct.
 */
package com.cytaren.app.ui;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;

import org.json.JSONException;
import org.json.JSONObject;

final class LoginThread extends Thread {

    final TestAct activity;

    LoginThread(TestAct activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        String json = Api.httpGet("http://www.music-host.example/iphone.do?method=login&username=demo.user@mail.example&password=PASSWORD_PLACEHOLDER");
        JSONObject result = null;
        try {
            result = new JSONObject(json);
            // The value is discarded, but getString throws JSONException when returnCode is
            // absent, which skips saving the account.
            result.getString("returnCode");
            Account account = new Account();
            JSONObject object = result.getJSONObject("object");
            account.userId = object.getInt("dn_id");
            account.authToken = object.getString("dc_usercode");
            account.username = "demo.user@mail.example";
            account.password = "PASSWORD_PLACEHOLDER";
            account.sex = object.getInt("dc_sex");
            account.image = object.getString("dc_image");
            account.nickname = object.getString("dc_nickname");
            account.city = object.getString("dc_city");
            // optString yields an empty string when these keys are missing, whereas the getInt and
            // getString calls around them throw and abandon the whole login.
            account.userDescription = object.optString("dc_userdes");
            account.levelDescription = object.optString("dc_leveldes");
            account.snsBind = object.getString("dc_snsbind");
            AccountStore.saveAccount(account);
            AccountStore.getAccount();
        } catch (JSONException e) {
            // A parse failure only prints the trace; saveAccount is never reached, so the stored
            // account is left as it was.
            e.printStackTrace();
        }
    }
}
