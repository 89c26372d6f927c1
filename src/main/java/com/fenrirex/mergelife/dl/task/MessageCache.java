/*
 * Keeps recent chat messages per conversation, plus unread counters. appendMessage turns a
 * RecordInfo into a map of string fields and files it under the record's friend id. The position
 * getters, size, markRead and clearUnread all act on the list picked by currentFriend, so
 * setCurrentFriend must be called first. storeMessage, markRead and clearUnread update
 * unreadCounts under its own lock, and setCurrentKey wipes everything when the owning account
 * changes.
 */
package com.fenrirex.mergelife.dl.task;

import com.fenrirex.mergelife.dl.cache.RecordInfo;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class MessageCache {

	String currentFriend;
	HashMap<String, Integer> unreadCounts;
	Map<String, List<HashMap>> messagesByFriend;
	/**
	 * Sum of all per-friend counts; hasUnread tests only this value.
	 */
	int totalUnread;
	String currentKey;

	public MessageCache() {
		currentFriend = "";
		unreadCounts = new HashMap<String, Integer>();
		messagesByFriend = new HashMap<String, List<HashMap>>();//key=nick
	}

	private HashMap storeMessage(HashMap message, String nick) {
		if (nick == null)
			nick = currentFriend;
		List<HashMap> messageList = messagesByFriend.get(nick);
		
		if (messageList != null) {
			// Each conversation holds at most 30 messages: with 30 stored, adding one drops index
			// 0, the oldest, and the size stays 30.
			if (messageList.size() >= 30)
				messageList.remove(0);
			messageList.add(message);
		} else {
			messageList = new LinkedList<HashMap>();
			messageList.add(message);
			messagesByFriend.put(nick, messageList);
		}
		// appendMessage writes msg_isread as "0" or "1"; "0" adds one to this friend's count and
		// to totalUnread, so two unread messages from one friend raise both from 0 to 2.
		int isRead = Integer.parseInt((String) message.get("msg_isread"));
		if (isRead == 0) {
			int unreads = 0;
			if (nick == null)
				nick = currentFriend;
			synchronized (unreadCounts) {
				Integer value = unreadCounts.get(nick);
				if (value != null)
					unreads = value;
				unreads++;
				totalUnread++;
				unreadCounts.put(nick, unreads);
			}
		}
		return message;
	}

	public final void appendMessages(List records) {
		if (records == null)
			return;
		// Walks from the last record to the first, so for records [r0, r1, r2] the list receives
		// r2, r1, r0 in that order and r0 ends up newest.
		for (int index = records.size() - 1; index >= 0; index--) {
			RecordInfo record = (RecordInfo) records.get(index);
			appendMessage(record);
		}
	}

	public final HashMap appendMessage(RecordInfo record) {
		HashMap message = null;
		if (record == null)
			return null;
		else{
			message = new HashMap();
			message.put("msg_sender", record.senderId);
			message.put("msg_self", record.selfId);
			message.put("msg_friend", record.friendId);
			message.put("msg_time", record.time + "");
			message.put("msg_content", record.msg);
			// isRead fills msg_isread, isTroop fills msg_istroop and msgType fills msg_type.
			int isRead = record.isRead ? 1 : 0;
			message.put("msg_isread", isRead + "");
			int isTroop = !record.isTroop ? 0 : 1;
			message.put("msg_istroop", isTroop + "");
			message.put("msg_type", record.msgType + "");
			return storeMessage(message, record.friendId);
		}		
	}

	public final String getSender(int position) {
		// Needs a stored list for currentFriend; a position outside that list gives null.
		int size = messagesByFriend.get(currentFriend).size();
		List<HashMap> list = messagesByFriend.get(currentFriend);
		String sender = null;
		if (position < size && position >= 0) {
			HashMap hashMap = list.get(position);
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

	public final void setCurrentKey(String key) {
		// A null current key counts as changed, so the first key always resets; passing the same
		// key again keeps the data.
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
		int size = messagesByFriend.get(currentFriend).size();
		List<HashMap> list = messagesByFriend.get(currentFriend);
		String time = null;
		if (position < size && position >= 0) {
			HashMap hashMap = list.get(position);
			time = (String) hashMap.get("msg_time");
		}
		return time;
	}

	public final String getContent(int position) {
		int size = messagesByFriend.get(currentFriend).size();
		List<HashMap> list = messagesByFriend.get(currentFriend);
		String content = null;
		if (position < size && position >= 0) {
			HashMap hashMap = list.get(position);
			content = (String) hashMap.get("msg_content");
		}
		return content;
	}

	public final int getType(int position) {
		int size = messagesByFriend.get(currentFriend).size();
		List<HashMap> list = messagesByFriend.get(currentFriend);
		// -1 marks a position outside the list.
		int type = -1;
		if (position < size && position >= 0) {
			HashMap hashMap = list.get(position);
			String id = (String) hashMap.get("msg_type");
			type = Integer.parseInt(id);
		}
		return type;
	}	

	public final HashMap getMessage(int position) {
		// No range check here, unlike the other position getters.
		return messagesByFriend.get(currentFriend).get(position);
	}

	public final int size() {
		String nick = currentFriend;
		int size = 0;
		List<HashMap> list = messagesByFriend.get(nick);
		if (list != null) {
			size = list.size();
		}
		return size;
	}

	public final boolean hasUnread() {
		return totalUnread != 0;
	}

	/**
	 * Removes one unread for the current friend. A count already at 0 is left as is, and a friend
	 * with no entry gets 0 without touching totalUnread.
	 */
	public final void markRead() {
		String friend = currentFriend;
		synchronized (unreadCounts) {
			Integer value = unreadCounts.get(friend);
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

	public final void clearUnread() {
		synchronized (unreadCounts) {
			Integer value = unreadCounts.get(currentFriend);
			// The friend's whole count leaves the total: with 3 unread here and 5 in all,
			// totalUnread drops to 2 and this friend's count to 0.
			int count = value != null ? value : 0;
			totalUnread -= count;
			unreadCounts.put(currentFriend, 0);
		}
	}

	public final int getUnreadCount(String nick) {
		if (nick == null)
			nick = currentFriend;
		synchronized (unreadCounts) {
			Integer value = unreadCounts.get(nick);
			if (value != null)
				return value;
			else
				return 0;
		}
	}
}
