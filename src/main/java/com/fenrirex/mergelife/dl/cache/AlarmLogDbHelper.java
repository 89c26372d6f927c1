/*
 * Opens the "home_db" database at version 1 and owns the alarm_log schema. onCreate builds the
 * table the first time the database is created. onUpgrade drops the table and rebuilds it, so
 * raising the version discards every stored alarm row.
 */
package com.fenrirex.mergelife.dl.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrirex.mergelife.util.Logger;

public final class AlarmLogDbHelper extends SQLiteOpenHelper {
	final AlarmLogDao owner;

	public AlarmLogDbHelper(AlarmLogDao owner, Context context) {
		super(context, "home_db", null, 1);
		this.owner = owner;
	}

	// create alarm_log
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// _id autoincrements on its own, and timestamp is an INTEGER column to hold the long that
		// AlarmLogDao inserts.
		db.execSQL("CREATE TABLE alarm_log" + "("
				+ "_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "user varchar(20)," + "boxId varchar(20),"
				+ "devId varchar(20)," + "devName varchar(20),"
				+ "timestamp INTEGER" + ")");
		Logger.log("MyDataBaseAdapter", "Create Database");
	}

	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		db.execSQL("DROP TABLE alarm_log");
		onCreate(db);
	}
}
