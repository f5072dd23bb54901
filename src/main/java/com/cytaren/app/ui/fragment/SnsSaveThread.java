/*
 * Sends the server a share code with one character changed. On a "0000" reply it commits the code
 * to AppConfig.snsSaveCode and posts message 1 to redraw. Until then the candidate lives only in
 * the fragment's snsSaveCode field, so a failed request leaves the toggles as they were.
 */
package com.cytaren.app.ui.fragment;

import com.cytaren.app.AppConfig;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;

import org.json.JSONObject;

final class SnsSaveThread extends Thread {

    final SettingFragment fragment;
    private final int bindType;
    private final String bindValue;

    SnsSaveThread(final SettingFragment host, final int bindType, final String bindValue) {
        super();
        this.fragment = host;
        this.bindType = bindType;
        this.bindValue = bindValue;
    }

    @Override
    public final void run() {
        final String baseUrl = "http://www.service.example/android.do?method=saveSNS&userid=";
        // Uses the same snstype choice as SnsBindCheckThread: "3" if snsBind slot 0 is bound, else
        // "1" if slot 1 is, else "3".
        String snsType = "3";
        if (AccountStore.getAccount().snsBind.substring(0, 1).equals("1")) {
            snsType = "3";
        } else if (AccountStore.getAccount().snsBind.substring(1, 2)
                .equals("1")) {
            snsType = "1";
        }
        // Only character bindType is replaced, and the rest, including any fourth character, is
        // kept. For example, "1111" with type 1 and value "0" gives "1" + "0" + "11" = "1011". A
        // type other than 0–2 leaves the field as it was.
        if (this.bindType == 0) {
            this.fragment.snsSaveCode = this.bindValue
                    + AppConfig.snsSaveCode.substring(1);
        } else if (this.bindType == 1) {
            this.fragment.snsSaveCode = AppConfig.snsSaveCode.substring(0, 1)
                    + this.bindValue + AppConfig.snsSaveCode.substring(2);
        } else if (this.bindType == 2) {
            this.fragment.snsSaveCode = AppConfig.snsSaveCode.substring(0, 2)
                    + this.bindValue + AppConfig.snsSaveCode.substring(3);
        }
        try {
            JSONObject jsonObject = new JSONObject(Api.httpGet(baseUrl
                    + AccountStore.getAccount().userId + "&usercode="
                    + AccountStore.getAccount().authToken + "&snstype="
                    + snsType + "&snssavecode=" + this.fragment.snsSaveCode));
            if (jsonObject.getString("returnCode").equals("0000")) {
                AppConfig.snsSaveCode = this.fragment.snsSaveCode;
                this.fragment.uiHandler.obtainMessage(1).sendToTarget();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
