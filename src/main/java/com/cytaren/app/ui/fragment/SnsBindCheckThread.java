/*
 * Asks the server for the account's saved share code. On a "0000" reply it stores
 * object.dc_snssave in AppConfig.snsSaveCode and posts message 1 so the toggles redraw.
 */
package com.cytaren.app.ui.fragment;

import com.cytaren.app.AppConfig;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;

import org.json.JSONObject;

final class SnsBindCheckThread extends Thread {

    final SettingFragment fragment;

    SnsBindCheckThread(final SettingFragment host) {
        this.fragment = host;
    }

    @Override
    public final void run() {
        final String baseUrl = "http://www.service.example/android.do?method=isBindSNS&userid=";
        // snstype is "3" when snsBind slot 0 is bound, else "1" when slot 1 is bound, else it
        // stays "3". So "11" gives "3", "01" gives "1", and "00" gives "3".
        String snsType = "3";
        if (AccountStore.getAccount().snsBind.substring(0, 1).equals("1")) {
            snsType = "3";
        } else if (AccountStore.getAccount().snsBind.substring(1, 2).equals("1")) {
            snsType = "1";
        }
        try {
            JSONObject jsonObject = new JSONObject(Api.httpGet(baseUrl
                    + AccountStore.getAccount().userId + "&usercode="
                    + AccountStore.getAccount().authToken + "&snstype="
                    + snsType));
            if (jsonObject.getString("returnCode").equals("0000")) {
                AppConfig.snsSaveCode = jsonObject.getJSONObject("object").getString(
                        "dc_snssave");
                this.fragment.uiHandler.obtainMessage(1).sendToTarget();
            }
        } catch (Exception e) {
            // Network, parse and missing-key failures are printed and leave the current share code
            // in place.
            e.printStackTrace();
        }
    }
}
