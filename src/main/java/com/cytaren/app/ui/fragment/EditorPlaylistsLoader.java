/*
 * Fetches up to four editor-picked playlists for the host's scene on a worker thread. It posts
 * message 1 with the list, or message 2 with the exception, to host.handler.
 */
package com.cytaren.app.ui.fragment;

import android.os.Message;

import com.cytaren.app.net.Api;

final class EditorPlaylistsLoader extends Thread {

	EditorPlaylistsLoader(SceneFragment host) {
		super();
		this.host = host;
	}

	@Override
	public final void run() {
		Message message = new Message();
		try {
			host.playlists = Api.fetchSongs("http://www.music.example/android.do?method=getSongListIdsByEditor&currentPage=0&perPageRows=4&sceneid="
					+ host.scene.sceneId);
			message.obj = host.playlists;
			message.what = 1;
		} catch (Exception e) {
			e.printStackTrace();
			// A null host.scene also ends up here, as the NullPointerException raised when sceneId
			// is read.
			message.obj = e;
			message.what = 2;
		}
		host.handler.sendMessage(message);
	}

	final SceneFragment host;
}
