package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;
import com.cytaren.app.utils.UrlBuilder;

final class MusicSearchThread extends Thread {

    final MusicListActivity activity;

    private final String    keyword;

    MusicSearchThread(MusicListActivity activity, String keyword) {
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        super.run();
        Message message = new Message();
        String json = Api.httpGet(UrlBuilder.getMusicUrlByCodeUrl(keyword));
        String url = Song.parseMusicUrl(json);
        message.what = 2;
        message.obj = url;
        activity.handler.sendMessage(message);
    }
}
