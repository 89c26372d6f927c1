package com.fenrirex.mergelife.dl.cache;

/**
 * One chat message as stored in a chat table, with a friend or in a troop.
 */
public final class RecordInfo extends RecordBase {
	public boolean isRead;
	public String selfId;
	public String friendId;
	public String senderId;
	public int msgType;
	public long time;
	public String msg;
	public boolean isSent;
	public boolean isTroop;

	/**
	 * Builds a key that keeps friend and troop accounts apart, e.g. "mr_troop_42" or
	 * "mr_friend_42".
	 */
	public static String buildKey(boolean isTroop, String account) {
		StringBuilder sb = new StringBuilder(50);
		sb.append("mr_");
		if (isTroop) {
			sb.append("troop");
		} else {
			sb.append("friend");
		}
		sb.append("_");
		sb.append(account);
		return sb.toString();
	}
}
