package com.fenrirex.mergelife.dl.cache;

/**
 * Entry in the recent-records list for a friend or a troop.
 */
public final class RecordInfo extends RecordBase {
	public boolean isTroop;
	public String account;
	public String nick;
	public String remark;
	public int unreadCount;
	public long lastTime;
	public String lastMsg;
	public boolean isTop;
	public boolean isMuted;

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
