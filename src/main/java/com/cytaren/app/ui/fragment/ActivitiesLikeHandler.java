/*
 * Applies results posted by the ActivitiesLike worker threads to the fragment's items, on the
 * thread whose looper the handler was created on. what selects the effect: 0 replaces items only
 * with a non-empty list and always ends the refresh indicator, 1 replaces items with any non-null
 * list, even an empty one, and 2 appends. Any exception is caught and printed, so a bad message
 * leaves the list as it was up to that point.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.FeedItem;

import java.util.List;

final class ActivitiesLikeHandler extends Handler {
    final ActivitiesLikeFragment owner;

    ActivitiesLikeHandler(final ActivitiesLikeFragment owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        try {
            List<FeedItem> feedItems = null;
            switch (msg.what) {
            case 0: // reload complete
                // A null or empty reload result keeps the current items, so a failed fetch does
                // not blank the list.
                if ((msg.obj != null)
                        && (!((feedItems = (List<FeedItem>) msg.obj)
                                .isEmpty()))) {
                    this.owner.items.clear();
                    this.owner.items.addAll(feedItems);
                    this.owner.adapter.notifyDataSetChanged();
                }
                this.owner.pullDownView.notifyRefreshDone();
                break;
            case 1: // refresh complete
                feedItems = (List<FeedItem>) msg.obj;
                if (feedItems != null) {
                    this.owner.items.clear();
                    this.owner.items.addAll(feedItems);
                }
                // Runs even when the posted list was null, so the view redraws unchanged data.
                this.owner.adapter.notifyDataSetChanged();
                break;
            case 2: // load more complete
                feedItems = (List<FeedItem>) msg.obj;
                if (feedItems != null) {
                    for (FeedItem item : feedItems) {
                        this.owner.items.add(item);
                    }
                }
                this.owner.adapter.notifyDataSetChanged();
                break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
