/*
 * Resolves a music code to a playable URL on a background thread. It fetches the lookup URL,
 * parses the response with Song.parseMusicUrl and posts the result as message 2, which PlayHandler
 * passes to MediaPlayerService.play.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.net.Api;
import com.cytaren.app.model.Song;
import com.cytaren.app.utils.UrlBuilder;

final class SongUrlThread extends Thread {
	final PlayActivity activity;
	private final String musicCode;

	SongUrlThread(PlayActivity activity, String musicCode) {
		this.activity = activity;
		this.musicCode = musicCode;
	}

	@Override
	public final void run() {
		super.run();

		Message msg = new Message();

		String url = UrlBuilder.getMusicUrlByCodeUrl(musicCode);
		String result = Api.httpGet(url);
		String musicUrl = Song.parseMusicUrl(result);
		msg.what = 2;
		msg.obj = musicUrl;
		activity.handler.sendMessage(msg);
	}
}
