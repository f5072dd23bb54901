/*
 * Receives message 4 from relation-change threads on the handler's own thread, redraws the owning
 * FriendListAdapter, then sends the app's relation-changed broadcast; other message codes are
 * ignored.
 */
package com.cytaren.app.adapter;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.App;

final class FriendRefreshHandler extends Handler {

    final FriendListAdapter owner;

    FriendRefreshHandler(FriendListAdapter adapter) {
        owner = adapter;
    }

    @Override
    public final void handleMessage(Message msg) {
        // Any exception is printed and dropped.
        try {
            switch (msg.what) {
                case 4:
                    owner.refresh();
                    App.sendRelChangeBroadcast();
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
