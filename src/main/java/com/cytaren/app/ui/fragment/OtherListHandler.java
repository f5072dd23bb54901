/*
 * Applies list pages from the OtherList threads to the fragment's items and adapter on the
 * handler's thread. Messages 0 and 1 replace the list, while message 2 appends to it. Exceptions
 * from a bad payload are printed and dropped.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;

import java.util.List;

final class OtherListHandler extends Handler {

    final OtherListFragment owner;

    OtherListHandler(OtherListFragment owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            
            switch (msg.what) {
            case 0:
                // A null or empty first page keeps the current items, but the refresh state is
                // still ended.
                if (msg.obj != null) {
                    List<PlaylistSummary> list = (List<PlaylistSummary>) msg.obj;
                    if (!list.isEmpty()) {
                        owner.items.clear();
                        owner.items.addAll(list);
                        owner.adapter.notifyDataSetChanged();
                    }
                }
                owner.pullDownView.notifyRefreshDone();
                break;
            case 1:
                // Message 1 carries the first page fetched by onRefresh and replaces the list. A null
                // list from a failed fetch keeps it, but the adapter is still notified.
                List<PlaylistSummary> list = (List<PlaylistSummary>) msg.obj;
                if (list != null) {
                    owner.items.clear();
                    for (PlaylistSummary p : list) {
                        owner.items.add(p);
                    }
                }
                
                owner.adapter.notifyDataSetChanged();
                
                break;
            case 2:
                // A null list here ends in the catch below, so nothing is added and the adapter is
                // not notified.
                List<PlaylistSummary> list2 = (List<PlaylistSummary>) msg.obj;
                
                for (PlaylistSummary p : list2) {
                    owner.items.add(p);
                }
                
                owner.adapter.notifyDataSetChanged();
                break;

            default:
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
