/*
 * Plain value holder whose fields are set only by the constructor and read directly by code in
 * this package.
 */
package com.fenrirex.mergelife.dl.cache;

/**
 * 好友分组在 Groups 表中的一行：分组 id、名称、好友数、在线好友数和保存时间。
 */
public final class GroupInfo {
	int id;
	String name;
	int friendCount;
	int onlineFriendCount;
	long datetime;

	public GroupInfo(int id, String name, int friendCount, int onlineFriendCount, long datetime) {
		this.id = id;
		this.name = name;
		this.friendCount = friendCount;
		this.onlineFriendCount = onlineFriendCount;
		this.datetime = datetime;
	}
}
