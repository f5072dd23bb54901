/*
 * Forwards broadcasts with the media-player actions to BaseActivity. MEDIA_CHANGED refreshes the
 * media info, and MEDIA_PROGRESS passes position, duration, a cache value and volume to
 * onProgressChanged.
 */
package com.cytaren.app.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

final class PlayerStateReceiver extends BroadcastReceiver {
	final BaseActivity activity;

	PlayerStateReceiver(BaseActivity activity) {
		super();
		this.activity = activity;
	}

	public void onReceive(Context context, Intent intent) {
		if (intent.getAction() != null
				&& intent.getAction().equals(
						"com.cytaren.app.MediaPlayerService.MEDIA_CHANGED")) {
			// media refresh
			activity.refreshMediaInfo();
		} else if (intent.getAction() != null
				&& intent.getAction().equals(
						"com.cytaren.app.MediaPlayerService.MEDIA_PROGRESS")) {
			// Missing extras fall back to 0 for pos and dur and to 50 for vol, while cache is
			// always 80.
			int pos = intent.getIntExtra("pos", 0);
			int dura = intent.getIntExtra("dur", 0);
			int cache = 80;
			int vol = intent.getIntExtra("vol", 50);
			activity.onProgressChanged(pos, dura, cache, vol);
		}
	}
}
