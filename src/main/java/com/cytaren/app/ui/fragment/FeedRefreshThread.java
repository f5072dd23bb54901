/*
 * Reloads an ActivitiesFragment feed from the start. pageIndex is reset to 0, the first page is
 * fetched for the signed-in account, and pageIndex is left at 1 on success. Without an account the
 * lookup throws inside the try, so null is posted. It then calls notifyLoadDone and posts message
 * 1.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FeedRefreshThread extends Thread {

    final ActivitiesFragment owner;

    FeedRefreshThread(ActivitiesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<FeedItem> list = null;

        try {
            owner.pageIndex = 0;
            list = Api.fetchFeed(UrlBuilder.feedUrl(owner.pageIndex,
                    AccountStore.getAccount().userId));
            owner.pageIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.pullDownView.notifyLoadDone();

        Message msg = owner.handler.obtainMessage(1);
        msg.obj = list;
        msg.sendToTarget();
    }
}
