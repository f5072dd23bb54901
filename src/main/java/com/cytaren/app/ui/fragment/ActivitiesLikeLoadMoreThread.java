/*
 * Worker for loading more. It fetches the feed page at pageIndex for the current account and
 * advances pageIndex only on success, so a failure retries the same page next time. It then calls
 * notifyRefreshDone and posts what code 2, which the handler appends; null is posted on failure.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivitiesLikeLoadMoreThread extends Thread {
    final ActivitiesLikeFragment owner;

    ActivitiesLikeLoadMoreThread(final ActivitiesLikeFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<FeedItem> list = null;
        try {
            list = Api.fetchFeed(UrlBuilder.getActivityFeedUrl(
                    this.owner.pageIndex, AccountStore.getAccount().userId));
            // For example, after a refresh pageIndex is 1: this run requests page 1 and leaves 2.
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
