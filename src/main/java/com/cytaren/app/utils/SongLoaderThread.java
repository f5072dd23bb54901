/*
 * Off the main thread, asks the server for the current song's playable URL, parses it, and starts
 * playback with it.
 */
package com.cytaren.app.utils;

import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;

final class SongLoaderThread extends Thread {

	@Override
	public final void run() {
		super.run();
		String content = Api.httpGet(UrlBuilder
				.getMusicUrlByCodeUrl(MediaPlayerService.currentSong.musicCode));
		String url = Song.parseMusicUrl(content);
		MediaPlayerService.play(url);
	}
}
