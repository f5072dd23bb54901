/*
 * Applies TextItem pages to the fragment's items on the handler's looper thread. Code 0 replaces
 * items only with a non-empty list and always calls notifyRefreshDone. Code 1 replaces them with
 * any non-null list, so an empty first page clears the view. Code 2 appends. Exceptions are
 * printed, leaving items in whatever state the failing step reached.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.TextItem;

import java.util.List;

final class NotifyHandler extends Handler {
    final NotifyFragment owner;

    NotifyHandler(final NotifyFragment owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        try {
            List<TextItem> textItems = null;
            switch (msg.what) {
            case 0: // reload complete
                if ((msg.obj != null)
                        && (!((textItems = (List<TextItem>) msg.obj).isEmpty()))) {
                    this.owner.items.clear();
                    this.owner.items.addAll(textItems);
                    this.owner.adapter.notifyDataSetChanged();
                }
                this.owner.pullDownView.notifyRefreshDone();
                break;
            case 1: // refresh complete
                textItems = (List<TextItem>) msg.obj;
                if (textItems != null) {
                    this.owner.items.clear();
                    this.owner.items.addAll(textItems);
                }
                // Called even when nothing changed, e.g. after a failed pull posted null.
                this.owner.adapter.notifyDataSetChanged();
                break;
            case 2: // load more complete
                textItems = (List<TextItem>) msg.obj;
                if (textItems != null) {
                    for (TextItem item : textItems) {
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
