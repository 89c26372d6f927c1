/*
 * Reads and writes the Friends table through the UserDataHelper passed in, one statement per call.
 * saveFriend is an upsert keyed on uid: it first calls findFriend, then either inserts or updates.
 * Rows are mapped to Friend by column position starting at column 1, so the table's column order
 * must stay in step with these reads.
 */
package com.fenrirex.mergelife.dl.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class FriendDao {

	UserDataHelper dbHelper;

	public FriendDao(UserDataHelper dataHelper) {
		this.dbHelper = dataHelper;
	}

	public Friend findFriend(String uid) {
		Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM Friends WHERE uid=?", new String[] { uid });
		Friend info = null;
		// Only the first matching row is used; the result is null when no row has this uid.
		if (cursor.moveToNext()) {
			info = new Friend(cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getInt(4), cursor.getInt(5), cursor.getInt(6), cursor.getLong(7));
		}
		cursor.close();
		return info;
	}
	
	public String getFieldByUid(String field, String uid) {
		// The column name is pasted into the SQL text, so field must name a real column of
		// Friends; only uid is bound. Returns that column as a string, or null when no row
		// matches.
		Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT " + field + " FROM Friends WHERE uid=?", new String[] { uid });
		String value = null;
		if (cursor.moveToNext()) {
			value = cursor.getString(0);
		}
		cursor.close();
		return value;
	}

	/**
	 * Empties the whole Friends table.
	 */
	public void deleteAll() {
		this.dbHelper.getReadableDatabase().execSQL("DELETE FROM Friends");
	}

	public void saveFriend(Friend friend) {
		// A null result here is what sends the save down the INSERT branch; otherwise the existing
		// row is updated in place.
		Friend existing = findFriend(friend.uid);
		if (existing == null) {
			this.dbHelper.getReadableDatabase().execSQL("INSERT INTO Friends(uid,name,remark,groupid,status,faceid,datetime) values(?,?,?,?,?,?,?)", new Object[] { friend.uid, friend.name, friend.remark, Integer.valueOf(friend.groupId), Integer.valueOf(friend.status), Integer.valueOf(friend.faceId), Long.valueOf(friend.datetime) });
		} else {
			this.dbHelper.getReadableDatabase().execSQL("UPDATE Friends SET name=?,remark=?,groupid=?,status=?,faceid=?,datetime=? where uid =?", new Object[] { friend.name, friend.remark, Integer.valueOf(friend.groupId), Integer.valueOf(friend.status), Integer.valueOf(friend.faceId), Long.valueOf(friend.datetime), friend.uid });
		}
	}

	public List searchFriends(String searchText) {
		// Substring match on uid: searching "12" finds "a123", and an empty text matches every row
		// with a non-null uid. Returns an empty list, not null, when nothing matches.
		Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("SELECT * FROM Friends WHERE uid like ?", new String[] { "%" + searchText + "%" });
		List list = new ArrayList();
		while (cursor.moveToNext()) {
			Friend info = new Friend();
			info.uid = cursor.getString(1);
			info.name = cursor.getString(2);
			info.remark = cursor.getString(3);
			info.groupId = cursor.getInt(4);
			info.status = cursor.getInt(5);
			info.faceId = cursor.getInt(6);
			info.datetime = cursor.getLong(7);
			list.add(info);
		}
		cursor.close();
		return list;
	}

	public void updateRemark(String uid, String remark) {
		// Changes only remark; a uid with no row changes nothing.
		this.dbHelper.getReadableDatabase().execSQL("UPDATE Friends SET remark=? WHERE uid=?", new Object[] { remark, uid });
	}
	
}
