/*
 * Applies Conversation results to the fragment's items on the looper thread the handler was created
 * on. Code 0 (reload) replaces items only with a non-empty list and always calls
 * notifyRefreshDone. Code 1 (pull) replaces them with any non-null list, so an empty page empties
 * the view. Code 2 appends. A thrown exception is printed and the remaining steps for that message
 * are skipped.
 */
package com.cytaren.app.ui.fragment;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.Conversation;

import java.util.List;

final class MsgHandler extends Handler {
    final MsgFragment owner;

    MsgHandler(final MsgFragment owner) {
        super();
        this.owner = owner;
    }

    @SuppressWarnings("unchecked")
    public final void handleMessage(final Message msg) {
        try {
            List<Conversation> msgItems = null;
            switch (msg.what) {
            case 0: // reload complete
                if ((msg.obj != null)
                        && (!((msgItems = (List<Conversation>) msg.obj).isEmpty()))) {
                    this.owner.items.clear();
                    this.owner.items.addAll(msgItems);
                    this.owner.adapter.notifyDataSetChanged();
                }
                this.owner.pullDownView.notifyRefreshDone();
                break;
            case 1: // refresh complete
                msgItems = (List<Conversation>) msg.obj;
                if (msgItems != null) {
                    this.owner.items.clear();
                    this.owner.items.addAll(msgItems);
                }
                this.owner.adapter.notifyDataSetChanged();
                break;
            case 2: // load more complete
                msgItems = (List<Conversation>) msg.obj;
                // A null page from a failed fetch adds nothing, but the adapter is still notified.
                if (msgItems != null) {
                    for (Conversation item : msgItems) {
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
