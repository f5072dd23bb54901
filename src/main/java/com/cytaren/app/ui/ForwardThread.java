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
        int uid = 0;
        String uc = "";
        Account account = AccountStore.getAccount();
        if (account != null) {
            uid = account.userId;
            uc = account.authToken;
        }
        String url = "http://www.music-host.example/android.do?method=forward&userid="
                + uid + "&usercode=" + uc + "&listid=" + pid;
        Api.httpGet(url);
        activity.handler.obtainMessage(5).sendToTarget();
    }
}
