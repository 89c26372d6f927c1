/*
 * Loads and upserts FriendsInfo rows for one uid through the shared UserDataHelper. saveFriendInfo
 * first calls getFriendInfo to choose between two statements: an INSERT of all sixteen fields, or
 * an UPDATE of the fifteen non-key fields matched by uid. Rows are mapped by column position
 * starting at column 1.
 */
package com.fenrirex.mergelife.dl.cache;

import android.database.Cursor;

public final class FriendInfoDao {
	
	UserDataHelper dbHelper;
	
	public FriendInfoDao(UserDataHelper dataHelper) {
		this.dbHelper = dataHelper;
	}
	
	public FriendInfo getFriendInfo(String uid) {
		Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM FriendsInfo WHERE uid=?", new String[]{uid});		
		FriendInfo info = null;
		// Only the first row counts. A null result means no profile is stored for this uid, which
		// is what makes saveFriendInfo insert.
		if (cursor.moveToNext()) {
			info = new FriendInfo(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getInt(7), cursor.getInt(8), cursor.getString(9), cursor.getString(10), cursor.getString(11), cursor.getString(12), cursor.getString(13), cursor.getString(14), cursor.getLong(15), cursor.getString(16));
		}
		cursor.close();
		return info;
	}

	public void saveFriendInfo(FriendInfo info) {
		FriendInfo existing = getFriendInfo(info.uid);
		if (existing == null) {
			this.dbHelper.getReadableDatabase().execSQL("INSERT INTO FriendsInfo(uid,name,gender,type,paytype,day,month,year,email,addr,city,province,nationality,language,datetime,signature) values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)", new Object[]{info.uid, info.name, info.gender, info.type, info.payType, Integer.valueOf(info.day), Integer.valueOf(info.month), Integer.valueOf(info.year), info.email, info.addr, info.city, info.province, info.nationality, info.language, Long.valueOf(info.datetime), info.signature});
		}
		else {
			// uid is bound last to fill the WHERE placeholder, and the SET list order must match
			// the array order.
			this.dbHelper.getReadableDatabase().execSQL("UPDATE FriendsInfo SET name=?,gender=?,type=?,paytype=?,day=?,month=?,year=?,email=?,addr=?,city=?,province=?,nationality=?,language=?,datetime=?,signature=? where uid =?", new Object[]{info.name, info.gender, info.type, info.payType, Integer.valueOf(info.day), Integer.valueOf(info.month), Integer.valueOf(info.year), info.email, info.addr, info.city, info.province, info.nationality, info.language, Long.valueOf(info.datetime), info.signature, info.uid});
		}		
	}
}
