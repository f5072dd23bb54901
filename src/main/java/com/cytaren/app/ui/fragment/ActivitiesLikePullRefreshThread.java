/*
 * Worker for a pull-to-refresh. It resets pageIndex to 0, fetches page 0 of the activity feed for
 * the current account, and on success moves pageIndex to 1 so the next load-more asks for page 1.
 * It calls notifyLoadDone, then posts what code 1 with the list, which is null when the fetch
 * threw.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivitiesLikePullRefreshThread extends Thread {
    final ActivitiesLikeFragment owner;

    ActivitiesLikePullRefreshThread(final ActivitiesLikeFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<FeedItem> list = null;
        try {
            this.owner.pageIndex = 0;
            list = Api.fetchFeed(UrlBuilder.getActivityFeedUrl(
                    this.owner.pageIndex, AccountStore.getAccount().userId));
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
