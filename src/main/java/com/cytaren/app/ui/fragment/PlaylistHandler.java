/*
 * Applies PlaylistSummary pages to the fragment's items on the handler's looper thread. Code 0
 * (reload) clears both items and the adapter whenever a list arrives, even an empty one, and only
 * refills and notifies when it is non-empty. Code 1 (pull) and code 2 (load more) both append
 * rather than replace. notifyRefreshDone is called only on the code 0 path. Exceptions are printed
 * and end that message's handling.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;

import java.util.List;

final class PlaylistHandler extends Handler {
    final PlaylistFragment owner;

    PlaylistHandler(final PlaylistFragment owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        try {
            List<PlaylistSummary> pls = null;
            switch (msg.what) {
            case 0: // reload complete
                if (msg.obj != null) {
                    this.owner.items.clear();
                    // With an empty list, both items and the adapter are cleared and
                    // notifyDataSetChanged is not called.
                    this.owner.adapter.clear();
                    if (!((pls = (List<PlaylistSummary>) msg.obj).isEmpty())) {
                        this.owner.items.addAll(pls);
                        this.owner.adapter.notifyDataSetChanged();
                    }
                }
                this.owner.pullDownView.notifyRefreshDone();
                break;
            case 1: // refresh complete
                pls = (List<PlaylistSummary>) msg.obj;
                if (pls != null) {
                    for (PlaylistSummary item : pls) {
                        this.owner.items.add(item);
                    }
                }
                this.owner.adapter.notifyDataSetChanged();
                break;
            case 2: // load more complete
                pls = (List<PlaylistSummary>) msg.obj;
                // A null page from a failed load makes this loop throw; the catch below prints it
                // and the adapter is not notified.
                for (PlaylistSummary item : pls) {
                    this.owner.items.add(item);
                }
                this.owner.adapter.notifyDataSetChanged();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
