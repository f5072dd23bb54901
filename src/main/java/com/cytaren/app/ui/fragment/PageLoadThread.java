/*
 * Fetches one page of feed items on a background thread for the current account and hands the list
 * to the fragment's handler as message 0. The fragment's pageIndex is the shared page cursor,
 * which this thread reads and then advances.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.FeedItem;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

/**
 * 分页加载列表数据
 */
final class PageLoadThread extends Thread {
    final ActivitiesFragment listFragment;

    PageLoadThread(final ActivitiesFragment listFragment) {
        super();
        this.listFragment = listFragment;
    }

    @Override
    public final void run() {
        List<FeedItem> lstFeeds = null;
        try {
            final String url = UrlBuilder.feedUrl(this.listFragment.pageIndex, AccountStore.getAccount().userId);
            lstFeeds = Api.fetchFeed(url);
            // pageIndex is advanced only when fetchFeed returns without throwing, so a failed page
            // is requested again next time. On failure, lstFeeds stays null and that null is still
            // sent below.
            this.listFragment.pageIndex++;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // 将获得的数据转交给UI线程处理
        Message msg = this.listFragment.handler.obtainMessage(0);
        msg.obj = lstFeeds;
        msg.sendToTarget();
    }
}
