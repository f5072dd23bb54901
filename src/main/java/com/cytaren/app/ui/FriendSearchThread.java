/*
 * Searches friends by the typed text for the stored account on a worker thread and hands the
 * parsed UserProfile list to FFirendActivity's handler as message 0.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.UserProfile;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

import java.net.URLEncoder;

final class FriendSearchThread extends Thread {

    final FFirendActivity activity;
    private final String text;

    FriendSearchThread(FFirendActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Message msg = activity.handler.obtainMessage(0);
        try {
            // The text is URL-encoded as UTF-8 before it goes into searchFriendsUrl.
            msg.obj = UserProfile.parseList(Api.httpGet(UrlBuilder.searchFriendsUrl(
                    AccountStore.getAccount().userId + "", 0, URLEncoder.encode(text, "utf-8"), "")));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Sent even after an exception, with obj left null, so the activity always gets an answer.
        msg.sendToTarget();
    }
}
