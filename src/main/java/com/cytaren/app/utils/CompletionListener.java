/*
 * When a track finishes playing, moves the player service on to the next track through its static
 * playNext.
 */
package com.cytaren.app.utils;

import android.media.MediaPlayer;

final class CompletionListener implements MediaPlayer.OnCompletionListener {
	
	final MediaPlayerService service;	

	CompletionListener(MediaPlayerService service) {
		super();
		this.service = service;
	}

	@Override
	public final void onCompletion(MediaPlayer mediaPlayer) {
		MediaPlayerService.playNext();
	}
}
