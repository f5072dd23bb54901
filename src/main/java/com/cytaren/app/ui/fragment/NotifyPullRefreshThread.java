/*
 * Pull worker. It resets pageIndex to 0, fetches page 0 of the notify URL built from the account's
 * userId and token, parses it into TextItem entries and sets pageIndex to 1 on success. It calls
 * notifyLoadDone, then posts what code 1 with the list. If any step threw, the list is null and
 * the handler leaves items unchanged.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.TextItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class NotifyPullRefreshThread extends Thread {
    final NotifyFragment owner;

    NotifyPullRefreshThread(final NotifyFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<TextItem> list = null;
        try {
            this.owner.pageIndex = 0;
            list = TextItem.parseList(Api.httpGet(UrlBuilder.getNotifyUrl(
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
