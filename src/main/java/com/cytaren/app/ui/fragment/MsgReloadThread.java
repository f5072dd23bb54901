/*
 * Worker behind MsgFragment.reload(). It resets pageIndex to 0, fetches and parses page 0, and
 * posts it with what code 0. On success pageIndex ends at 1; on failure it stays at 0 and null is
 * posted. It leaves pullDownView alone because the handler's code 0 path calls notifyRefreshDone.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.Conversation;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class MsgReloadThread extends Thread {
    final MsgFragment owner;

    MsgReloadThread(final MsgFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<Conversation> list = null;
        try {
            this.owner.pageIndex = 0;
            list = Conversation.parseList(Api.httpGet(UrlBuilder.getMessageUrl(
                    this.owner.pageIndex, AccountStore.getAccount().userId,
                    AccountStore.getAccount().authToken)));
            this.owner.pageIndex += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = this.owner.handler.obtainMessage(0);
        msg.obj = list;
        msg.sendToTarget();
    }
}
