/*
 * Runs for onLoadMore and fetches the page at owner.page, advancing it on success. It then calls
 * notifyRefreshDone and posts the page as message 2, or null after a failure, and the handler
 * appends it to items.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class OtherListLoadMoreThread extends Thread {

    final OtherListFragment owner;

    OtherListLoadMoreThread(OtherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<PlaylistSummary> list = null;

        try {
            list = Api.fetchSongs(UrlBuilder.getOtherListUrl(
                    owner.page, owner.userId));
            owner.page++;
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.pullDownView.notifyRefreshDone();

        Message msg = owner.handler.obtainMessage(2);
        msg.obj = list;
        msg.sendToTarget();
    }
}
