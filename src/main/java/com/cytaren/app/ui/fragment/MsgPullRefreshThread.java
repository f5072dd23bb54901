/*
 * Pull-to-refresh worker. It resets pageIndex to 0, requests page 0 of the list URL built from the
 * account's userId and token, parses it into Conversation items and sets pageIndex to 1 on success. It
 * then calls notifyLoadDone and posts what code 1 with the list, or null if any step threw.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.Conversation;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class MsgPullRefreshThread extends Thread {
    final MsgFragment owner;

    MsgPullRefreshThread(final MsgFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<Conversation> list = null;
        try {
            // The reset happens before the request, so even a failed pull leaves paging at 0.
            this.owner.pageIndex = 0;
            list = Conversation.parseList(Api.httpGet(UrlBuilder.getMessageUrl(
                    this.owner.pageIndex, AccountStore.getAccount().userId,
                    AccountStore.getAccount().authToken)));
            this.owner.pageIndex += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.pullDownView.notifyLoadDone();
        Message msg = this.owner.handler.obtainMessage(1);
        msg.obj = list;
        msg.sendToTarget();
    }
}
