/*
 * Receives load results and play requests for MusicListActivity on the handler's thread; the
 * loading indicator is dismissed for every message before its code is examined.
 */
package com.cytaren.app.ui;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.cytaren.app.App;
import com.cytaren.app.adapter.MusicListAdapter;
import com.cytaren.app.model.Song;
import com.cytaren.app.utils.MediaPlayerService;

import java.util.List;

final class MusicListHandler extends Handler {

    final MusicListActivity activity;

    MusicListHandler(MusicListActivity activity) {
        this.activity = activity;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void handleMessage(Message msg) {
        try {
            activity.dismissLoading();
            switch (msg.what) {
            // Code 1 builds the adapter and the click listener from the same song list, so row
            // positions line up with queue positions.
            case 1:
                List<Song> songs = (List<Song>) msg.obj;
                activity.adapter = new MusicListAdapter(App.getContext(), songs);
                activity.listView.setAdapter(activity.adapter);
                activity.listView
                        .setOnItemClickListener(new MusicItemClickListener(
                                this, songs));
                break;
            case 2:
                // Code 2 carries the string to play in obj and hands it straight to
                // MediaPlayerService.
                MediaPlayerService.play((String) msg.obj);
                break;
            case 3:
                // Code 3 is what MusicListLoadThread sends on failure; the toast says the music
                // library failed to load.
                Toast.makeText(activity, "曲库加载失败！", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
            }
        } catch (Exception e) {
            // Exceptions, such as a failed cast of msg.obj, are printed and the message is
            // dropped.
            e.printStackTrace();
        }
    }
}
