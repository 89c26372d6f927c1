/*
 * Stores alarm records in the alarm_log SQLite table through AlarmLogDbHelper. open() must run
 * before insert, delete, query or close, because each of them uses the database or helper that
 * open() sets. Inserts return the new row id and deletes report whether any row matched. Queries
 * hand back a live Cursor that the caller must close.
 */
package com.fenrirex.mergelife.dl.cache;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public final class AlarmLogDao {
	private Context context = null;

	/**
	 * Null until open() runs; after that, every later call uses this same writable handle.
	 */
	private SQLiteDatabase database = null;
	private AlarmLogDbHelper helper = null;

	public AlarmLogDao(Context context) {
		this.context = context;
	}

	// insert a row into alarm_log
	public final long insertAlarmLog(String user, String boxId, String devId,
			String devName, long timestamp) {
		ContentValues values = new ContentValues();
		values.put("user", user);
		values.put("boxId", boxId);
		values.put("devId", devId);
		values.put("devName", devName);
		values.put("timestamp", timestamp);

		// SQLiteDatabase.insert returns the new rowid, or -1 if the insert fails.
		return database.insert("alarm_log", null, values);
	}

	public final void open() {
		// Only the first call creates the helper; later open() calls reuse it and fetch the
		// writable database again.
		if (helper == null) {
			helper = new AlarmLogDbHelper(this, context);
		}
		database = helper.getWritableDatabase();
	}

	public final boolean deleteByUser(String user) {
		String whereClause = "user=?";
		// For example, this is true when user "u1" had two rows and false when the user had none.
		return database.delete("alarm_log", whereClause, new String[] { user }) > 0;
	}

	// query the records of the given user, newest first, or all records when user is null
	public final Cursor queryByUser(String user) {
		// Only the per-user query sorts by timestamp DESC. With a null user the rows come back in
		// whatever order SQLite returns them.
		return user == null ? database.query("alarm_log", new String[] {
				"_id", "boxId", "devName", "timestamp" }, null, null, null,
				null, null) : database.query("alarm_log", new String[] { "_id",
				"boxId", "devName", "timestamp" }, "user=?", new String[] { user }, null,
				null, "timestamp DESC");
	}

	public final void close() {
		// Needs a prior open(), since helper is only created there.
		helper.close();
	}
}
