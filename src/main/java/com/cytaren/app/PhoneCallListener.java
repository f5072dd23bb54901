/*
 * Pauses the shared MediaPlayerService player when the phone's call state changes.
 */
package com.cytaren.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.cytaren.app.utils.MediaPlayerService;

public final class PhoneCallListener extends PhoneStateListener {
    public final void onCallStateChanged(int state, String incomingNumber) {
        switch (state) {
            // The player is paused through the service only while it is playing.
            case TelephonyManager.CALL_STATE_RINGING:
                if (MediaPlayerService.mediaPlayer.isPlaying()) {
                    MediaPlayerService.pausePlayback();
                }
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                MediaPlayerService.pausePlayback();
                break;
        }
        super.onCallStateChanged(state, incomingNumber);
    }
}
