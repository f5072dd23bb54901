/*
 * Worker behind reload(). It fetches the first page for listId and the schedule's scene id and
 * posts it as what code 0, so the handler replaces the list. pageNo ends at 1 on success, or stays
 * 0 on failure, when null is posted.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class PlaylistReloadThread extends Thread {
    final PlaylistFragment owner;

    PlaylistReloadThread(final PlaylistFragment owner) {
        super();
        this.owner = owner;
    }

    public final void run() {
        // The reset sits outside the try, so it happens even if building the request throws.
        PlaylistFragment.pageNo = 0;

        List<PlaylistSummary> list = null;
        try {
            list = Api.fetchSongs(UrlBuilder.getSongListUrl(
                    PlaylistFragment.pageNo, PlaylistFragment.listId,
                    PlaylistFragment.scene.scene.id));
            PlaylistFragment.pageNo += 1;
        } catch (Exception e) {
            e.printStackTrace();
        }
        Message msg = PlaylistFragment.handler.obtainMessage(0);
        msg.obj = list;
        msg.sendToTarget();
    }
}
