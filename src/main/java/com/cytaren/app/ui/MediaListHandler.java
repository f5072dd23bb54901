/*
 * Handles messages from MediaListLoadThread on the handler's thread. For code 1 it fills
 * MediaListActivity's title and list from the parsed PlaylistSummary and attaches a click listener
 * that reaches the activity through this handler. Code 2, which the thread sends on failure, falls
 * to default and leaves the screen unchanged.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;

import com.cytaren.app.App;
import com.cytaren.app.adapter.MusicListAdapter;
import com.cytaren.app.model.PlaylistSummary;

final class MediaListHandler extends Handler {

    final MediaListActivity activity;

    MediaListHandler(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            switch (msg.what) {
                case 1:
                    PlaylistSummary playlist = (PlaylistSummary) msg.obj;
                    activity.titleText.setText(playlist.name);
                    activity.adapter = new MusicListAdapter(App.getContext(),
                            playlist.songs);
                    activity.listView.setAdapter(activity.adapter);
                    activity.listView
                            .setOnItemClickListener(new MediaListItemClickListener(
                                    this));
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            // Any exception, such as a failed cast of msg.obj, is printed and the message is
            // dropped.
            e.printStackTrace();
        }
    }
}
