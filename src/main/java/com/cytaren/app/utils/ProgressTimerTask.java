/*
 * Each time it runs while the player is playing, broadcasts the player's position and duration and
 * the service's volume as the extras "pos", "dur" and "vol".
 */
package com.cytaren.app.utils;

import android.content.Intent;

import com.cytaren.app.App;

import java.util.TimerTask;

final class ProgressTimerTask extends TimerTask {

	@Override
	public final void run() {
		if (MediaPlayerService.mediaPlayer != null && MediaPlayerService.mediaPlayer.isPlaying()) {
			// Runs on the timer thread, so the player can change state after the isPlaying check.
			try {
				Intent intent = new Intent();
				intent.setAction("com.cytaren.app.MediaPlayerService.MEDIA_PROGRESS");
				intent.putExtra("pos", MediaPlayerService.mediaPlayer.getCurrentPosition());
				intent.putExtra("dur", MediaPlayerService.mediaPlayer.getDuration());
				intent.putExtra("vol", MediaPlayerService.volume);
				App.getContext().sendBroadcast(intent);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
