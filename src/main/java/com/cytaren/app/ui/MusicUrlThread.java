/*
 * Resolves a music code to a playable URL on a worker thread and delivers it to
 * MusicListActivity's handler.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class MusicUrlThread extends Thread {

    final MusicListActivity activity;

    private final String    musicCode;

    MusicUrlThread(MusicListActivity activity, String musicCode) {
        this.activity = activity;
        this.musicCode = musicCode;
    }

    @Override
    public void run() {
        super.run();
        Message message = new Message();
        String json = Api.httpGet(UrlBuilder.getMusicUrlByCodeUrl(musicCode));
        String url = Song.parseMusicUrl(json);
        // what 2 tells the handler that obj holds the URL string returned by Song.parseMusicUrl.
        message.what = 2;
        message.obj = url;
        activity.handler.sendMessage(message);
    }
}
