/*
 * Background thread that reads the playlist id and JSON from MediaListActivity's intent, parses
 * them into a PlaylistSummary and posts it to the activity's handler.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.PlaylistSummary;
import com.cytaren.app.model.Song;

final class MediaListLoadThread extends Thread {

    final MediaListActivity activity;

    MediaListLoadThread(MediaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // A missing pid extra defaults to 0; both values are also written into the activity's
            // fields.
            activity.pid = activity.getIntent().getIntExtra("pid", 0);
            activity.json = activity.getIntent().getStringExtra("json");
            PlaylistSummary playlist = Song.parsePlaylistDetail(
                    activity.json, activity.pid);
            msg.obj = playlist;
            msg.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            msg.obj = e;
            // Failures are still reported: the exception rides in obj under code 2, so the handler
            // always receives exactly one message.
            msg.what = 2;
        }
        activity.handler.sendMessage(msg);
    }
}
