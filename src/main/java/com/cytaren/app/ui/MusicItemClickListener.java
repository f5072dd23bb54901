/*
 * Starts playback when a song row is tapped: it replaces MediaPlayerService's shared play queue
 * with copies of the listed songs, points the service's current-track fields at the tapped song
 * and asks MusicListActivity to play it.
 */
package com.cytaren.app.ui;

import android.view.View;
import android.widget.AdapterView;

import com.cytaren.app.model.Song;
import com.cytaren.app.utils.MediaPlayerService;

import java.util.List;

final class MusicItemClickListener implements AdapterView.OnItemClickListener {

    final MusicListHandler handler;

    /**
     * MusicListHandler passes the same list the adapter was built from, so a row position indexes
     * both.
     */
    private final List     items;

    MusicItemClickListener(MusicListHandler handler, List items) {
        this.handler = handler;
        this.items = items;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        Song selected = (Song) handler.activity.adapter.getItem(position);
        MediaPlayerService.playQueue.clear();
        for (Song song : (List<Song>) items) {
            MediaPlayerService.playQueue.add(song.copy());
        }
        // Using the row position as the queue index holds because the queue was just filled in the
        // list's own order.
        MediaPlayerService.queueIndex = position;
        MediaPlayerService.currentSong = selected;
        MediaPlayerService.isRunning = true;
        MediaPlayerService.notifyPid = -1;
        MediaPlayerService.currentAlbum = selected.musicCode;
        MediaPlayerService.currentTitle = selected.musicName;
        MediaPlayerService.currentArtist = selected.singerName;
        // The cover is blanked so no cover from an earlier track stays set.
        MediaPlayerService.currentCover = "";
        MusicListActivity.playMusic(handler.activity, selected.musicCode);
    }
}
