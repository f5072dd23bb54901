/*
 * Runs for onRefresh and fetches page 0, setting owner.page to 1 on success. It then calls
 * notifyLoadDone and posts the page as message 1, or null after a failure, to replace the list.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class OtherListRefreshThread extends Thread {

    final OtherListFragment owner;

    OtherListRefreshThread(OtherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        List<PlaylistSummary> list = null;
        try {
            owner.page = 0;
            list = Api.fetchSongs(UrlBuilder.getOtherListUrl(
                    owner.page, owner.userId));
            owner.page++;
        } catch (Exception e) {
            e.printStackTrace();
        }

        owner.pullDownView.notifyLoadDone();

        Message msg = owner.handler.obtainMessage(1);
        msg.obj = list;
        msg.sendToTarget();
    }
}
