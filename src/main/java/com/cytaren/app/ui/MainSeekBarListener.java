/*
 * Seek bar listener for MainActivity that forwards the bar's position to MediaPlayerService as the
 * playback volume.
 */
package com.cytaren.app.ui;

import android.widget.SeekBar;

import com.cytaren.app.utils.MediaPlayerService;

final class MainSeekBarListener implements SeekBar.OnSeekBarChangeListener {

    final MainActivity activity;

    MainSeekBarListener(MainActivity mainActivity) {
        activity = mainActivity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress,
            boolean fromUser) {
        // fromUser is ignored, so programmatic progress changes set the volume too, with the raw
        // progress value passed unchanged.
        MediaPlayerService.setVolume(progress);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
