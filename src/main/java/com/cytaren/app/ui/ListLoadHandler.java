/*
 * Runs on the handler's thread and receives the profile list posted by RenTangLoadThread,
 * appending it to StartActivity.followList and refreshing the adapter.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.model.UserProfile;

import java.util.List;

final class ListLoadHandler extends Handler {

    final StartActivity activity;

    ListLoadHandler(StartActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        try {
            // Called before the switch so the loading indicator goes away for every message,
            // including failures that carry a null list.
            activity.dismissLoading();
            switch (msg.what) {
                case 0:
                    if (msg.obj != null) {
                        List<UserProfile> uplist = (List<UserProfile>) msg.obj;
                        if (!uplist.isEmpty()) {
                            // Appends rather than replaces, so each loaded page adds to the
                            // entries already shown.
                            activity.followList.addAll(uplist);
                            activity.adapter.notifyDataSetChanged();
                        }
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
