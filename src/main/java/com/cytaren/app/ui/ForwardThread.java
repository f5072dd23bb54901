/*
 * Background thread that reports a forward of playlist PlayActivity.pid to the server, then posts
 * message 5 to the activity's handler; the server response is never read.
 */
package com.cytaren.app.ui;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.net.Api;

final class ForwardThread extends Thread {

    final PlayActivity activity;

    ForwardThread(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public void run() {
        int pid = activity.pid;
        // Without a stored account the request goes out with user id 0 and an empty user code.
        int userId = 0;
        String userCode = "";
        Account account = AccountStore.getAccount();
        if (account != null) {
            userId = account.userId;
            userCode = account.authToken;
        }
        String url = "http://www.music-host.example/android.do?method=forward&userid="
                + userId + "&usercode=" + userCode + "&listid=" + pid;
        Api.httpGet(url);
        activity.handler.obtainMessage(5).sendToTarget();
    }
}
