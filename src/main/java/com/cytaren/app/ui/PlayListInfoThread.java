/*
 * Background thread that fetches playlist PlayActivity.pid with the user id fixed at 0, parses it
 * into activity.playList, loads the owner's info for activity.uid, then posts the playlist to the
 * handler as code 1.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;

final class PlayListInfoThread extends Thread {

    final PlayActivity activity;

    PlayListInfoThread(PlayActivity playActivity) {
        activity = playActivity;
    }

    @Override
    public void run() {
        Message message = new Message();
        String url = "http://www.music-host.example/android.do?method=getListInfo&userid=0&listid="
                + activity.pid;
        String json = Api.httpGet(url);
        activity.playList = Song.parsePlaylistDetail(json, activity.pid);
        // This completes on the background thread before code 1 is posted.
        PlayActivity.loadOwnerInfo(activity, activity.uid);
        message.what = 1;
        message.obj = activity.playList;
        activity.handler.sendMessage(message);
    }
}
