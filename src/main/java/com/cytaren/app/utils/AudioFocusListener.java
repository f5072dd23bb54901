/*
 * Pauses playback on every audio focus change, whatever the change value, including a focus gain.
 */
package com.cytaren.app.utils;

import android.media.AudioManager;

final class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {
	
	@Override
	public final void onAudioFocusChange(int focusChange) {
		MediaPlayerService.pausePlayback();
	}
}
