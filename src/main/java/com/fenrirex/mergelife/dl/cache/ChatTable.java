/*
 * Wraps one chat-history table, named by the caller, in the database opened through
 * UserDataHelper. The constructor creates the table if it is missing, so later calls can assume it
 * exists. queryRecent and queryRange read rows back into RecordInfo objects by column position,
 * and insert writes rows in that same order. markAllRead, clear and count act on the whole table.
 * close closes the helper passed to the constructor, not anything owned by this table alone.
 */
package com.fenrirex.mergelife.dl.cache;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public final class ChatTable {
	UserDataHelper dbHelper = null;
	String tableName = "";
	
	public ChatTable(UserDataHelper helper, String tableName) {
		this.tableName = tableName;
		this.dbHelper = helper;
		// 创建聊天记录表
		UserDataHelper.createChatTable(this.dbHelper.getWritableDatabase(), this.tableName);
	}
	
	/**
	 * Orders by the time column, newest first when descendOrder is true, and caps the result at
	 * count rows through the bound LIMIT parameter; an empty table gives an empty list.
	 */
	public final List queryRecent(Integer count, boolean descendOrder) {
		List results = new ArrayList(0);
		
		// 查询条件
		Cursor cursor = null;
		if (descendOrder) {
			cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from "+ this.tableName + " order by time DESC limit ?", new String[]{
					String.valueOf(count)
			});
		} else {
			cursor = this.dbHelper.getReadableDatabase().rawQuery("select * from "+ this.tableName + " order by time ASC limit ?", new String[]{
					String.valueOf(count)
			});
		}
		
		// Column 0 is the autoincrement _id and is skipped; columns 1 to 9 follow the CREATE TABLE
		// order in UserDataHelper.createChatTable, and any nonzero flag reads as true.
		while (cursor.moveToNext()) {
			RecordInfo info = new RecordInfo();
			info.selfId = cursor.getString(1);
			info.friendId = cursor.getString(2);
			info.senderId = cursor.getString(3);
			info.time = cursor.getLong(4);
			info.msg = cursor.getString(5);
			info.msgType = cursor.getInt(6);
			info.isRead = (cursor.getInt(7) == 0) ? false : true;
			info.isSent = (cursor.getInt(8) == 0) ? false : true;
			info.isTroop = (cursor.getInt(9) == 0) ? false : true;
			
			results.add(info);
		}
		
		cursor.close();
		return results;
	}
	
	/**
	 * There is no ORDER BY, so rows come back in whatever order SQLite returns them; start is the
	 * offset and count the limit, e.g. start 20 and count 10 give at most rows 21 to 30.
	 */
	public final List queryRange(Integer start, Integer count) {
		List results = new ArrayList(0);
		
		// 查询条件
		Cursor cursor = this.dbHelper.getReadableDatabase().
				rawQuery("select * from "+ this.tableName + " limit ?, ?", 
						new String[]{
							String.valueOf(start),
							String.valueOf(count)
						});
		
		while (cursor.moveToNext()) {
			RecordInfo info = new RecordInfo();
			info.selfId = cursor.getString(1);
			info.friendId = cursor.getString(2);
			info.senderId = cursor.getString(3);
			info.time = cursor.getLong(4);
			info.msg = cursor.getString(5);
			info.msgType = cursor.getInt(6);
			info.isRead = (cursor.getInt(7) == 0) ? false : true;
			info.isSent = (cursor.getInt(8) == 0) ? false : true;
			info.isTroop = (cursor.getInt(9) == 0) ? false : true;
			
			results.add(info);
		}
		cursor.close();
		return results;
	}
	
	/**
	 * The RecordInfo fields go by position into the nine listed columns, in the order that the
	 * queries read them back.
	 */
	public final void insert(RecordInfo record) {
		String sql = "INSERT INTO " + this.tableName + 
				"(selfid,friendid,senderid,time,msg,msgtype,isread,issend,istroop) "+
				"values(?,?,?,?,?,?,?,?,?)";
		// The Boolean flags are bound as 1 or 0, which is what the nonzero checks in the query
		// methods read back.
		this.dbHelper.getReadableDatabase().execSQL(sql, new Object[]{record.selfId, 
				record.friendId, record.senderId, record.time, record.msg, record.msgType, record.isRead, record.isSent, record.isTroop});
	}
	
	public final void markAllRead() {
		// Only rows still at 0 are touched, so rows already read are left as they are.
		String sql = "update " + this.tableName + " set isread=1 where isread=0";
		this.dbHelper.getReadableDatabase().execSQL(sql);
	}
	
	public final void clear() {
		String sql = "delete from " + this.tableName;
		this.dbHelper.getReadableDatabase().execSQL(sql);
	}
	
	public final void close() {
		this.dbHelper.close();
	}
	
	/**
	 * Returns 0 if the count query yields no row.
	 */
	public final Integer count() {
		Cursor cursor = this.dbHelper.getReadableDatabase().rawQuery("select count(*) from " + this.tableName, null);
		Integer count = 0;
		if (cursor.moveToNext()) {
			count = cursor.getInt(0);
		}
		cursor.close();
		return count;
	}
}
