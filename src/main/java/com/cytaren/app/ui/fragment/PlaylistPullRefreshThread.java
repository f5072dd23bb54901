/*
 * Pull worker. It requests the page at the static pageNo for listId and the schedule's scene id
 * without resetting pageNo first, so a pull fetches the next page, which the handler appends under
 * what code 1. pageNo advances only on success. It calls notifyLoadDone before posting, and posts
 * null when the request threw.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class PlaylistPullRefreshThread extends Thread {
    final PlaylistFragment owner;

    PlaylistPullRefreshThread(final PlaylistFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        List<PlaylistSummary> list = null;
        try {
            list = Api.fetchSongs(UrlBuilder.getSongListUrl(
                    PlaylistFragment.pageNo, PlaylistFragment.listId,
                    PlaylistFragment.scene.scene.id));
            PlaylistFragment.pageNo += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.owner.pullDownView.notifyLoadDone();
        Message msg = PlaylistFragment.handler.obtainMessage(1);
        msg.obj = list;
        msg.sendToTarget();
    }
}
