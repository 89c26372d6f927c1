/*
 * Opens the app's SQLite database under a name the caller chooses, at schema version 1. On first
 * creation onCreate builds the Friends, FriendsInfo and Groups tables from the SQL strings held in
 * fields. Chat tables are not built then; the static createChatTable makes one per table name, and
 * ChatTable calls it from its constructor. onUpgrade does nothing, so raising the version leaves
 * existing tables unchanged.
 */
package com.fenrirex.mergelife.dl.cache;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.fenrirex.mergelife.util.Logger;

public final class UserDataHelper extends SQLiteOpenHelper {
	// 数据库名称
	private String dbName;
	
	// 创建好友表
	String createFriendsSql = "CREATE TABLE Friends(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid varchar(15),name varchar(50),remark varchar(30),groupid INTEGER,status INTEGER,faceid INTEGER,datetime INTEGER)";
	// 创建好友详细信息表
	String createFriendsInfoSql = "CREATE TABLE FriendsInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,uid varchar(15),name varchar(50),gender varchar(2),type INTEGER,paytype INTEGER,day INTEGER,month INTEGER,year INTEGER,email varchar(30),addr varchar(50),city varchar(20),province varchar(20),nationality varchar(30),language varchar(15),datetime INTEGER,signature varchar(50))";
	// 创建群组表
	String createGroupsSql = "CREATE TABLE Groups(_id INTEGER PRIMARY KEY AUTOINCREMENT,id INTEGER,name varchar(20),friend_count INTEGER,online_friend_count INTEGER,datetime INTEGER)";
	
	/**
	 * IF NOT EXISTS lets this run every time a ChatTable is built without failing on an existing
	 * table. The name is joined into the SQL text rather than bound, since SQLite cannot bind
	 * table names.
	 */
	public static void createChatTable(SQLiteDatabase database, String tableName){
		// 创建聊天记录表
		String createChatSql = "CREATE TABLE IF NOT EXISTS " + tableName + "(_id INTEGER PRIMARY KEY AUTOINCREMENT,selfid varchar(15),friendid varchar(15),senderid varchar(15),time INTEGER,msg varchar(8092),msgtype INTEGER,isread INTEGER,issend INTEGER,istroop INTEGER)";
		database.execSQL(createChatSql);
	}
	
	public UserDataHelper(Context context, String dbName) {
		// SQLiteOpenHelper compares version 1 with the stored version to choose between onCreate
		// and onUpgrade; null selects the default cursor factory.
		super(context, dbName, null, 1);
		
		this.dbName = dbName;
	}
	
	// 如果数据库文件不存在,则创建
	@Override
	public final void onCreate(SQLiteDatabase db) {
		// 创建好友表
		db.execSQL(this.createFriendsSql);
		// 创建好友详细信息表
		db.execSQL(this.createFriendsInfoSql);
		// 创建群组表 
		db.execSQL(this.createGroupsSql);
		
		Logger.info("UserDataHelper", "UserDataHelper onCreate");
	}
	
	// 数据库的版本号有变化时调用
	@Override
	public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		
	}	
}
