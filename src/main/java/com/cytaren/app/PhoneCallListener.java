/*
 * Pauses the shared MediaPlayerService player when the phone's call state changes.
 */
package com.cytaren.app;

import android.telephony.PhoneStateListener;

import com.cytaren.app.utils.MediaPlayerService;

public final class PhoneCallListener extends PhoneStateListener {
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // State 1 is CALL_STATE_RINGING; the player is paused through the service only while
            // it is playing.
            case 1:
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.pausePlayback();
                }
                break;
            // State 2 is CALL_STATE_OFFHOOK.
            case 2:
                MediaPlayerService.pausePlayback();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
