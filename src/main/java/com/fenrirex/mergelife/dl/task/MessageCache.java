package com.fenrirex.mergelife.dl.task;

import com.fenrirex.mergelife.dl.cache.RecordInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Keeps up to 30 messages per friend plus per-friend and total unread counts; the key names the
 * account whose messages are held.
 */
public final class MessageCache {

	String currentFriend;
	HashMap unreadCounts;
	Map messagesByFriend;
	int totalUnread;
	String currentKey;

	public MessageCache() {
		currentFriend = "";
		unreadCounts = new HashMap();
		messagesByFriend = new HashMap();//key=nick
	}

	/**
	 * A null nick falls back to currentFriend. When the list already holds 30 messages the oldest
	 * is dropped before the new one is added.
	 */
	private HashMap storeMessage(HashMap staticObj, String nick) {
		if (nick == null)
			nick = currentFriend;
		if (nick == null)
			nick = currentFriend;
		List messageList = (List) messagesByFriend.get(nick);
		
		if (messageList != null) {
			if (messageList.size() >= 30)
				messageList.remove(0);
			messageList.add(staticObj);
		} else {
			messageList = new LinkedList();
			messageList.add(staticObj);
			messagesByFriend.put(nick, messageList);
		}
		// Only "msg_isread" of 0 counts as unread; the field must hold an integer string.
		int isRead = Integer.parseInt((String) staticObj.get("msg_isread"));
		boolean flag = isRead == 0;
		if (flag) {
			int unreads = 0;
			if (nick == null)
				nick = currentFriend;
			synchronized (unreadCounts) {
				Integer value = (Integer) unreadCounts.get(nick);
				if (value != null)
					unreads = value;
				unreads++;
				totalUnread++;
				unreadCounts.put(nick, unreads);
			}
		}
		return staticObj;
	}

	public final void appendMessages(List dynamicMessages) {
		if (dynamicMessages == null)
			return;
		// Walks the list from the end, so its last element is stored first.
		for (int index = dynamicMessages.size() - 1; index >= 0; index--) {
			RecordInfo record = (RecordInfo) dynamicMessages.get(index);
			appendMessage(record);
		}
	}

	public final HashMap appendMessage(RecordInfo record) {
		HashMap staticObj = null;
		if (record == null)
			return null;
		else{
			staticObj = new HashMap();
			staticObj.put("msg_sender", record.senderId);
			staticObj.put("msg_self", record.selfId);
			staticObj.put("msg_friend", record.friendId);
			staticObj.put("msg_time", record.time + "");
			staticObj.put("msg_content", record.msg);
			// isRead fills msg_isread, isTroop fills msg_istroop and msgType fills msg_type.
			int isRead = record.isRead ? 1 : 0;
			staticObj.put("msg_isread", isRead + "");
			int isTroop = !record.isTroop ? 0 : 1;
			staticObj.put("msg_istroop", isTroop + "");
			staticObj.put("msg_type", record.msgType + "");
			return storeMessage(staticObj, record.friendId);
		}		
	}

	/**
	 * These positional getters throw a NullPointerException if currentFriend has no messages;
	 * out-of-range positions return null or -1.
	 */
	public final String getSender(int position) {
		int size = ((List) messagesByFriend.get(currentFriend)).size();
		List list = (List) messagesByFriend.get(currentFriend);
		String sender = null;
		if (position < size && position >= 0) {
			HashMap hashMap = (HashMap) list.get(position);
			sender = (String) hashMap.get("msg_sender");
		}
		return sender;
	}

	public final String getCurrentFriend() {
		return currentFriend;
	}

	public final void setCurrentFriend(String nick) {
		currentFriend = nick;
	}

	public final String getCurrentKey() {
		return currentKey;
	}

	/**
	 * Changing the key (including from null) wipes all messages and counts; setting the same key
	 * keeps them.
	 */
	public final void setCurrentKey(String key) {
		if (currentKey == null || !currentKey.equals(key)) {
			currentKey = key;
			reset();
		}
	}

	public final void reset() {
		messagesByFriend.clear();
		unreadCounts.clear();
		totalUnread = 0;
	}

	public final String getTime(int position) {
		int size = ((List) messagesByFriend.get(currentFriend)).size();
		List list = (List) messagesByFriend.get(currentFriend);
		String time = null;
		if (position < size && position >= 0) {
			HashMap hashMap = (HashMap) list.get(position);
			time = (String) hashMap.get("msg_time");
		}
		return time;
	}

	public final String getContent(int position) {
		int size = ((List) messagesByFriend.get(currentFriend)).size();
		List list = (List) messagesByFriend.get(currentFriend);
		String content = null;
		if (position < size && position >= 0) {
			HashMap hashMap = (HashMap) list.get(position);
			content = (String) hashMap.get("msg_content");
		}
		return content;
	}

	public final int getType(int position) {
		int size = ((List) messagesByFriend.get(currentFriend)).size();
		List list = (List) messagesByFriend.get(currentFriend);
		int type = -1;
		if (position < size && position >= 0) {
			HashMap hashMap = (HashMap) list.get(position);
			String id = (String) hashMap.get("msg_type");
			type = Integer.parseInt(id);
		}
		return type;
	}	

	public final HashMap getMessage(int position) {
		return (HashMap) ((List) messagesByFriend.get(currentFriend)).get(position);
	}

	public final int size2() {
		String nick = currentFriend;
		int size = 0;
		List list = (List) messagesByFriend.get(nick);
		if (list != null) {
			List list2 = (List) messagesByFriend.get(nick);
			size = list2.size();
		}
		return size;
	}

	public final boolean hasUnread() {
		return totalUnread != 0;
	}

	/**
	 * Lowers the current friend's count by one, never below zero; a friend with no entry is
	 * recorded as 0.
	 */
	public final void markRead() {
		String friend = currentFriend;
		synchronized (unreadCounts) {
			Integer value = (Integer) unreadCounts.get(friend);
			int number = 0;
			if (value != null) {
				number = value;
				if (number == 0)
					return;
				number--;
				totalUnread--;
			}
			unreadCounts.put(friend, number);
		}
	}

	/**
	 * Subtracts the friend's whole count from the total and stores 0.
	 */
	public final void clearUnread() {
		synchronized (unreadCounts) {
			Integer variable = (Integer) unreadCounts.get(currentFriend);
			int i = variable != null ? variable : 0;
			totalUnread -= i;
			unreadCounts.put(currentFriend, 0);
		}
	}

	public final int getUnreadCount(String nick) {
		if (nick == null)
			nick = currentFriend;
		synchronized (unreadCounts) {
			Integer value = (Integer) unreadCounts.get(nick);
			if (value != null)
				return value;
			else
				return 0;
		}
	}
}
