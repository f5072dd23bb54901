/*
 * Fetches page 0 for owner.userId and sets the page counter to 1. If the fragment's
 * handler already exists, it posts the page as message 0; otherwise it writes items directly for
 * initData to show. A failed fetch is printed and nothing is posted, so this thread does not end
 * the refresh state.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.util.List;

final class OtherListInitThread extends Thread {

    final OtherListFragment owner;

    OtherListInitThread(OtherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void run() {

        try {
            owner.page = 0;
            List<PlaylistSummary> list = Api.fetchSongs(UrlBuilder.getOtherListUrl(
                    owner.page, owner.userId));
            owner.page++;

            synchronized (owner.items) {
                if (owner.handler == null) {
                    owner.items.clear();
                    owner.items.addAll(list);
                } else {
                    Message msg = owner.handler.obtainMessage(0);
                    msg.obj = list;
                    msg.sendToTarget();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
