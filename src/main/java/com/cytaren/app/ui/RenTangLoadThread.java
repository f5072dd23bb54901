/*
 * Background thread that fetches the profile list from the server, parses it and posts it to
 * StartActivity's handler as code 0.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;

import java.util.List;

final class RenTangLoadThread extends Thread {

    final StartActivity activity;

    RenTangLoadThread(StartActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        List<UserProfile> list = null;
        try {
            String json = Api.httpGet("http://www.music-host.example/android.do?method=mingRenTang");
            list = UserProfile.parseList(json);
            // The page counter advances only when both fetching and parsing succeed.
            activity.page++;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even on failure, with a null list that ListLoadHandler skips after dismissing the
        // loading indicator.
        Message msg = activity.handler.obtainMessage(0);
        msg.obj = list;
        msg.sendToTarget();
    }
}
