/*
 * Worker behind reload(). It fetches page 0 of the activity feed for the current account and posts
 * it with what code 0, which the handler applies only when non-empty. pageIndex ends at 1 on
 * success and stays 0 on failure. It does not touch pullDownView; the handler ends the refresh
 * state for code 0.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class ActivitiesLikeReloadThread extends Thread {
    final ActivitiesLikeFragment owner;

    ActivitiesLikeReloadThread(final ActivitiesLikeFragment owner) {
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
        Message msg = this.owner.handler.obtainMessage(0);
        msg.obj = list;
        msg.sendToTarget();
    }
}
