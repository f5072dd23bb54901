/*
 * Reads and writes the signed-in account in the acc table that DatabaseHelper creates. Each method
 * opens the database, does its work and closes it in finally, so callers never hold a connection.
 * saveAccount trims the table down to the one account it writes, which is the row loadAccount
 * reads back.
 */
package com.cytaren.app.model;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AccountDao extends DatabaseHelper {
	public Account loadAccount() {
		Account gotAcc = null;
		SQLiteDatabase db = null;
		try {
			db = super.getWritableDatabase();
			final String sql = "SELECT * FROM acc;";
			try {
				final Cursor cursor = db.rawQuery(sql, null);
				// Only the first row is read. With no rows, or on any error, loadAccount returns
				// null. The level field comes from column "type" and username comes from
				// "username".
				if (cursor.moveToFirst()) {
					final Account acc = new Account();
					acc.userId = cursor.getInt(cursor.getColumnIndex("sid"));
					acc.nickname = cursor.getString(cursor.getColumnIndex("name"));
					acc.image = cursor.getString(cursor
							.getColumnIndex("avatar"));
					acc.sex = cursor
							.getInt(cursor.getColumnIndex("gender"));
					acc.city = cursor.getString(cursor.getColumnIndex("city"));
					acc.userDescription = cursor.getString(cursor
							.getColumnIndex("desc"));
					acc.level = cursor.getInt(cursor.getColumnIndex("type"));
					acc.levelDescription = cursor.getString(cursor
							.getColumnIndex("verified_prof"));
					acc.username = cursor.getString(cursor
							.getColumnIndex("username"));
					acc.password = cursor.getString(cursor
							.getColumnIndex("passwd"));
					acc.authToken = cursor.getString(cursor
							.getColumnIndex("auth_token"));
					acc.snsBind = cursor.getString(cursor
							.getColumnIndex("snsbind"));
					gotAcc = acc;
				}
				cursor.close();
			} catch (final Exception ex) {
				ex.printStackTrace();
			}
		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return gotAcc;
	}

	public boolean saveAccount(final Account acc) {
		SQLiteDatabase db = null;
		boolean ret = false;
		// A null account writes nothing and returns false.
		if (acc != null) {
			try {
				db = super.getWritableDatabase();

				final String userColName = "sid";
				final ContentValues userToWrite = new ContentValues();
				userToWrite.put("sid", acc.userId);
				userToWrite.put("name", acc.nickname);
				userToWrite.put("avatar", acc.image);
				userToWrite.put("gender", acc.sex);
				userToWrite.put("city", acc.city);
				userToWrite.put("desc", acc.userDescription);
				userToWrite.put("type", acc.level);
				userToWrite.put("verified_prof", acc.levelDescription);
				userToWrite.put("username", acc.username);
				userToWrite.put("passwd", acc.password);
				userToWrite.put("auth_token", acc.authToken);
				// Follow counts are reset to 0 and enabled is set to 1 on every save, whatever the
				// row held before.
				userToWrite.put("cnt_foloing", 0);
				userToWrite.put("cnt_foloers", 0);
				userToWrite.put("enabled", 1);
				userToWrite.put("snsbind", acc.snsBind);

				// update the stored row, insert if it is missing, then drop any other account
				final int affectedRows = db.update("acc", userToWrite,
						String.format("%s = %d", userColName, acc.userId), null);
				// Example: for userId 42 the update matches "sid = 42". If no such row exists it
				// is inserted, and then rows whose sid is not "42" are removed.
				if (affectedRows == 0) {
					db.insert("acc", null, userToWrite);
				}
				db.delete("acc", "sid != ?",
						new String[] { String.valueOf(acc.userId) });

				ret = true;
			} catch (final Exception ex) {
				ex.printStackTrace();
			} finally {
				if (db != null) {
					db.close();
				}
			}
		}
		return ret;
	}

	public boolean clearAccounts() {
		SQLiteDatabase db = null;
		boolean ret = false;
		try {
			db = super.getWritableDatabase();
			// A null where clause removes every row of acc. A result of true means the delete ran
			// without throwing.
			db.delete("acc", null, null);
			ret = true;
		} catch (final Exception ex) {
			ex.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return ret;
	}
}
