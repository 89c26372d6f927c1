/*
 * Registers content URI patterns under the authority "mergelife.message" and answers every
 * provider call with an empty result. query, insert and getType return null, delete and update
 * report 0 rows, and onCreate reports success. The matcher is built once when the class loads.
 */
package com.fenrirex.mergelife.dl.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

public class MessageProvider extends ContentProvider {
	private static final UriMatcher uriMatcher;
	private static final int TYPE_ONE_USER_LIST = 1000;  // 个人用户列表
	private static final int TYPE_USER_RECENT = 1001;  // 最近访问用户
	private static final int TYPE_MSG_RECENT = 1002;  // 最新消息
	static { // 类加载器加载时，调用代码，初始化变量
		uriMatcher = new UriMatcher(UriMatcher.NO_MATCH);  
		// # matches a numeric segment and * matches any one segment. So .../12/friend/abc,
		// .../12/troop/x and .../12/grp/y all give 1000, .../12/RecentUser gives 1001, and a
		// non-numeric first segment gives NO_MATCH (-1).
		uriMatcher.addURI("mergelife.message", "#/friend/*", TYPE_ONE_USER_LIST);  
		uriMatcher.addURI("mergelife.message", "#/troop/*", TYPE_ONE_USER_LIST);  
		uriMatcher.addURI("mergelife.message", "#/grp/*", TYPE_ONE_USER_LIST);  
		uriMatcher.addURI("mergelife.message", "#/RecentUser", TYPE_USER_RECENT);  
		uriMatcher.addURI("mergelife.message", "#/RecentMsg", TYPE_MSG_RECENT);  
	}  

	@Override
	public int delete(Uri uri, String selection, String[] selectionArgs) {
		return 0;
	}

	@Override
	public String getType(Uri uri) {
		return null;
	}

	@Override
	public Uri insert(Uri uri, ContentValues values) {
		return null;
	}

	@Override
	public boolean onCreate() {
		return true;
	}

	@Override
	public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {  
		uriMatcher.match(uri);  
		return null;
	}

	@Override
	public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
		return 0;
	}
}
