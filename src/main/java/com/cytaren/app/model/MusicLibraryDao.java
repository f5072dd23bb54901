/*
 * Stores songs in, and reads them back from, the local SQLite table lib, using the database that
 * the inherited DatabaseHelper supplies. loadLibrary maps every row to a Song. saveLibrary upserts
 * each song, keyed on its music code. Both methods open the database themselves and close it
 * before returning, so nothing stays open between calls. Errors are printed and swallowed rather
 * than thrown.
 */
package com.cytaren.app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * DAO class that stores and loads all songs in local music library.
 *
 */
public final class MusicLibraryDao extends DatabaseHelper{

    /**
     * Loads all songs from music library.
     */
    public List<Song> loadLibrary() {

        Cursor cursor = null;
        List<Song> lstSongs = new ArrayList<Song>();
        SQLiteDatabase db = null;

        try {
            // Every row of lib is read. Columns are looked up by name, so their order in the table
            // does not matter.
            String sql = String.format("SELECT * FROM lib;");

            // Load songs from sqlite
            db = getWritableDatabase();

            cursor = db.rawQuery(sql, null);
            // moveToFirst returns false on an empty table, so the loop is skipped and an empty
            // list is returned.
            if (cursor.moveToFirst()) {
                do {
                    Song song = new Song();
                    song.id = cursor.getInt(cursor.getColumnIndex("id"));
                    song.playlistId = cursor.getInt(cursor.getColumnIndex("pid"));
                    song.musicCode = cursor.getString(cursor.getColumnIndex("mid"));
                    song.order = cursor.getInt(cursor.getColumnIndex("order"));
                    song.musicName = cursor.getString(cursor.getColumnIndex("title"));
                    song.singerName = cursor.getString(cursor.getColumnIndex("artist"));
                    song.insertTime = cursor.getString(cursor.getColumnIndex("date_added"));

                    lstSongs.add(song);
                } while (cursor.moveToNext());
            }

        } catch (Exception e) {
            // Any failure, such as a missing column, is only printed; songs mapped before it stay
            // in the returned list.
            e.printStackTrace();
        } finally {
            // Cursor and database are closed on every path, including after an exception.
            if (cursor != null) cursor.close();
            if (db != null) db.close();
        }

        return lstSongs;
    }

    /**
     * Save all songs in music library.
     */
    public void saveLibrary(List<Song> songs) {
        SQLiteDatabase db = null;

        if (songs == null) return;  // check for null parameter

        try {
            db = getWritableDatabase();
            for (Song song : songs) {
                ContentValues cv = new ContentValues();
                cv.put("pid", song.playlistId);
                cv.put("mid", song.musicCode);
                cv.put("'order'", song.order);
                cv.put("title", song.musicName);
                cv.put("artist", song.singerName);
                cv.put("date_added", song.insertTime);
                // Writing deleted as 0 makes a re-saved song live again even if its row was
                // flagged deleted. The id field is never written.
                cv.put("deleted", 0);

                // create or update record
                int rowsAffected = db.update("lib", cv, "mid = ?", new String[]{String.valueOf(song.musicCode)});
                // Matching is by mid. When no row has this code, the update changes nothing and
                // the same values are inserted. A code repeated in the list ends up as one row
                // holding the last entry's values.
                if (rowsAffected == 0){
                    db.insert("lib", null, cv);
                }
            }
        } catch (Exception e) {
            // The loop stops at the first failure. Rows already written stay, since the writes are
            // not in a transaction.
            e.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
    }

}
