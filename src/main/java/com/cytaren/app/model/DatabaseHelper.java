/*
 * Defines the app's SQLite schema: the acc account table, placeholder plist and plist_sub tables
 * holding only ids, and the lib track table. Subclasses such as AccountDao open the database
 * through it, using the context from App.getContext().
 */
package com.cytaren.app.model;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.cytaren.app.App;

public class DatabaseHelper extends SQLiteOpenHelper {

	public static final String DATABASE_NAME = "cytaren_db";
	/**
	 * Raising this number makes existing installs run onUpgrade; for example, a version 6 database
	 * moves to 7.
	 */
	public static final int DATABASE_VERSION = 7;

	public DatabaseHelper() {
		super(App.getContext(), DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(final SQLiteDatabase db) {
		String sql = "CREATE TABLE acc ('id' INTEGER PRIMARY KEY, 'sid' INTEGER NOT NULL, 'name' TEXT NOT NULL, 'avatar' TEXT NOT NULL, 'gender' INTEGER NOT NULL, 'city' TEXT NOT NULL, 'desc' TEXT NOT NULL, 'type' INTEGER NOT NULL, 'verified_prof' TEXT NOT NULL, 'username' TEXT NOT NULL, 'passwd' TEXT NOT NULL, 'auth_token' TEXT NOT NULL, 'cnt_foloing' INTEGER NOT NULL, 'cnt_foloers' INTEGER NOT NULL, 'enabled' INTEGER NOT NULL,'snsbind' TEXT NOT NULL);";
		db.execSQL(sql);
		sql = "CREATE TABLE plist ('id' INTEGER PRIMARY KEY);";
		db.execSQL(sql);
		sql = "CREATE TABLE plist_sub ('id' INTEGER PRIMARY KEY);";
		db.execSQL(sql);
		sql = "CREATE TABLE lib ('id' INTEGER PRIMARY KEY, 'pid' INTEGER NOT NULL, 'mid' TEXT NOT NULL, 'order' INTEGER NOT NULL, 'title' TEXT NOT NULL, 'artist' TEXT NOT NULL, 'date_added' TEXT NOT NULL, 'deleted' INTEGER NOT NULL);";
		db.execSQL(sql);
	}

	@Override
	public void onUpgrade(final SQLiteDatabase db, final int oldVersion,
			final int newVersion) {
		// Upgrading drops all four tables and recreates them empty, so stored data, including the
		// saved account, is lost.
		String sql = "DROP TABLE IF EXISTS acc;";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS plist;";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS plist_sub;";
		db.execSQL(sql);
		sql = "DROP TABLE IF EXISTS lib;";
		db.execSQL(sql);
		onCreate(db);
	}
}
