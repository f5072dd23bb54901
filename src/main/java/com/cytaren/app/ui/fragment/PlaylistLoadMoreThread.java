/*
 * Load-more worker. It makes the same request as the pull worker, using the static pageNo, listId
 * and scene id, and advances pageNo only on success, e.g. 2 becomes 3. It calls notifyRefreshDone
 * and posts what code 2 through the static handler; a failed request posts null.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class PlaylistLoadMoreThread extends Thread {
    final PlaylistFragment owner;

    PlaylistLoadMoreThread(final PlaylistFragment owner) {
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
        this.owner.pullDownView.notifyRefreshDone();
        Message msg = PlaylistFragment.handler.obtainMessage(2);
        msg.obj = list;
        msg.sendToTarget();
    }
}
