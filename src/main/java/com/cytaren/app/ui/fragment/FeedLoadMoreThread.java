/*
 * Fetches the feed page at owner.pageIndex for the signed-in account and advances the index on
 * success, so repeated calls after a refresh request pages 1, 2, 3. It then calls
 * notifyRefreshDone and posts the list, or null on failure, as message 2.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class FeedLoadMoreThread extends Thread {

    final ActivitiesFragment owner;

    FeedLoadMoreThread(ActivitiesFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<FeedItem> list = null;

        try {
            list = Api.fetchFeed(UrlBuilder.feedUrl(owner.pageIndex,
                    AccountStore.getAccount().userId));
            owner.pageIndex++;
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.pullDownView.notifyRefreshDone();

        Message msg = owner.handler.obtainMessage(2);
        msg.obj = list;
        msg.sendToTarget();
    }
}
