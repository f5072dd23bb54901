/*
 * Background thread that downloads the current user's music list (page -1, up to 500 rows), stores
 * it through MusicLibraryDao, reloads the library and posts the list to MusicListActivity's
 * handler as code 1.
 */
package com.cytaren.app.ui;

import android.os.Message;

import com.cytaren.app.model.Account;
import com.cytaren.app.model.AccountStore;
import com.cytaren.app.model.MusicLibraryDao;
import com.cytaren.app.model.Song;
import com.cytaren.app.net.Api;

import java.util.List;

final class MusicListLoadThread extends Thread {

    final MusicListActivity activity;

    MusicListLoadThread(MusicListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Message msg = new Message();
        try {
            // With no stored account, reading userId throws, and the catch reports that as code 3.
            String myMusicUrl = "http://www.music-host.example/android.do?method=getUserMusic&currentPage=-1&perPageRows=500&userid="
                    + AccountStore.getAccount().userId;
            List<Song> list = Api.fetchPlaylistItems(myMusicUrl);
            msg.obj = list;
            MusicLibraryDao dao = new MusicLibraryDao();
            dao.saveLibrary(list);
            Account account = AccountStore.getAccount();
            // The reload runs only when an account exists at this point.
            if (account != null) {
                MusicLibraryDao musicLibraryDao = new MusicLibraryDao();
                musicLibraryDao.loadLibrary();
            }
            msg.what = 1;
        } catch (Exception e) {
            e.printStackTrace();
            // The exception replaces any list already placed in obj, so code 3 never carries
            // songs.
            msg.obj = e;
            msg.what = 3;
        }
        activity.handler.sendMessage(msg);
    }
}
