/*
 * Load-more worker. It requests the page at pageIndex with the account's userId and token and
 * advances pageIndex only when parsing succeeds, e.g. 1 becomes 2. It calls notifyRefreshDone and
 * posts what code 2 so the handler appends; a failed request posts null and leaves pageIndex for a
 * retry.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.Conversation;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class MsgLoadMoreThread extends Thread {
    final MsgFragment owner;

    MsgLoadMoreThread(final MsgFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<Conversation> list = null;
        try {
            list = Conversation.parseList(Api.httpGet(UrlBuilder.getMessageUrl(
                    this.owner.pageIndex, AccountStore.getAccount().userId,
                    AccountStore.getAccount().authToken)));
            this.owner.pageIndex += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.pullDownView.notifyRefreshDone();
        Message msg = this.owner.handler.obtainMessage(2);
        msg.obj = list;
        msg.sendToTarget();
    }
}
