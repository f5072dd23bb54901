package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.Song;
import com.cytaren.app.utils.UrlBuilder;

final class SongUrlThread extends Thread {
	final PlayActivity activity;
	private final String songId;

	SongUrlThread(PlayActivity activity, String songId) {
		this.activity = activity;
		this.songId = songId;
	}

	@Override
	public final void run() {
		super.run();

		Message msg = new Message();

		String s2 = UrlBuilder.getMusicUrlByCodeUrl(songId);
		String result = Api.httpGet(s2);
		String musicUrl = Song.parseMusicUrl(result);
		msg.what = 2;
		msg.obj = musicUrl;
		activity.handler.sendMessage(msg);
	}
}
