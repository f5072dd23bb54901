/*
 * Load-more worker. It fetches the notify page at pageIndex for the account's userId and token and
 * advances pageIndex only when parsing succeeds; e.g. after a pull it asks for page 1 and leaves
 * 2. It calls notifyRefreshDone and posts what code 2 for the handler to append. A failure posts
 * null and keeps pageIndex for a retry.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.TextItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class NotifyLoadMoreThread extends Thread {
    final NotifyFragment owner;

    NotifyLoadMoreThread(final NotifyFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<TextItem> list = null;
        try {
            list = TextItem.parseList(Api.httpGet(UrlBuilder.getNotifyUrl(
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
