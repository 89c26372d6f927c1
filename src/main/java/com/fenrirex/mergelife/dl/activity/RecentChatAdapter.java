/*
 * Backs the recent-chat list. Each chat has a key of "friend_" or "troop_" followed by its id.
 * chatKeys holds the display order, newest first, and messageMap holds the latest message fields
 * for each key. setLastMessage moves a chat to the top, removeItem and clearAll drop entries and
 * notify the list, and getView builds a row from the message fields plus the unread count from the
 * activity's client component. Positions index chatKeys and values are looked up in messageMap, so
 * both collections must always hold the same keys.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.task.Emoticons;
import com.fenrirex.mergelife.util.DateUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;

final class RecentChatAdapter extends BaseAdapter {
	final RecentChatActivity activity;
	Context context;
	/**
	 * Adapter positions index this list directly, so its order is the on-screen order.
	 */
	LinkedList<String> chatKeys;
	LinkedHashMap<String, HashMap<String, String>> messageMap;

	public RecentChatAdapter(RecentChatActivity activity,
			Context context) {
		super();
		this.activity = activity;
		this.context = context;
		messageMap = new LinkedHashMap<>();
		chatKeys = new LinkedList<>();
	}

	/**
	 * Throws if position is out of range or if the key has no entry in messageMap.
	 */
	public final String getFriendId(int position) {
		return messageMap.get(chatKeys.get(position))
				.get("msg_friend");
	}

	/**
	 * getCount also toggles the activity's empty view.
	 */
	public final int getCount() {
		int count = chatKeys.size();
		// Show the empty view only while there are no chats
		if (count == 0 && activity.emptyView.getVisibility() == View.GONE)
			activity.emptyView.setVisibility(View.VISIBLE);
		else if (count != 0 && activity.emptyView.getVisibility() == View.VISIBLE)
			activity.emptyView.setVisibility(View.GONE);
		return count;
	}

	public final Object getItem(int position) {
		return chatKeys.get(position);
	}

	/**
	 * The id is just the position, so it shifts whenever an earlier row is removed.
	 */
	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent) {
		RecentChatViewHolder holder;
		// A new row is inflated and its four text views are found once and kept in the holder
		// stored as the tag. A recycled row reuses that holder.
		if (view == null) {
			holder = new RecentChatViewHolder(activity);
			view = LayoutInflater.from(context).inflate(
					R.layout.recent_chat_list_item, null);
			holder.targetView = (TextView) view
					.findViewById(R.id.lastMsgTarget);
			holder.unreadView = (TextView) view
					.findViewById(R.id.unreadMsg);
			holder.timeView = (TextView) view
					.findViewById(R.id.lastMsgTime);
			holder.contentView = (TextView) view
					.findViewById(R.id.lastMsg);
			view.setTag(holder);
		} else {
			holder = (RecentChatViewHolder) view.getTag();
		}
		String key = this.chatKeys.get(position);
		String name = this.messageMap.get(key).get("msg_name");
		// Without a stored name, the row shows the friend id instead.
		if (name == null) {
			holder.targetView.setText(this.messageMap.get(key).get("msg_friend"));
		} else {
			holder.targetView.setText(name);
		}
		
		String timeText;
		
		int count = this.activity.getClientComponent().getUnreadCount(this.isTroopAt(position),
                this.messageMap.get(key).get("msg_friend"));
		
		// A count of zero hides the badge. Otherwise it shows the number.
		if (count == 0) {
			holder.unreadView.setVisibility(View.GONE);
		} else {
			holder.unreadView.setText("" + count);
			holder.unreadView.setVisibility(View.VISIBLE);
		}
		long messageTime = Long.parseLong(messageMap.get(key).get("msg_time"));

		// A message from the same day shows only the time. Older messages show the full date.
		if (DateUtils.isSameDay(messageTime)) {
			timeText = DateUtils.formatDate(messageTime, "kk:mm");
		} else {
			timeText = DateUtils.formatDate(messageTime, "yyyy-MM-dd");
		}
		holder.timeView.setText(timeText);
		holder.contentView.setText(Emoticons.applyEmoticons(
				context,
				messageMap.get(key).get("msg_content")));
		return view;
	}

	/**
	 * This checks messageMap, which holds the same keys as chatKeys.
	 */
	public final boolean hasItems() {
		if (messageMap.size() != 0)
			return true;
		else
			return false;
	}

	/**
	 * Any msg_istroop value other than 0 counts as a troop. A missing or non-numeric value makes
	 * parseInt throw NumberFormatException.
	 */
	public final boolean isTroopAt(int position) {
		String msgType = this.messageMap
				.get(this.chatKeys.get(position)).get("msg_istroop");
		if (Integer.parseInt(msgType) == 0)
			return false;
		else
			return true;
	}

	/**
	 * The map entry is removed before the list entry, while position still points at the key.
	 */
	public final void removeItem(int position) {
		String messageKey = chatKeys.get(position);
		messageMap.remove(messageKey);
		chatKeys.remove(position);
		notifyDataSetChanged();
	}

	public final void clearAll() {
		messageMap.clear();
		chatKeys.clear();
		notifyDataSetChanged();
	}

	/**
	 * This does not call notifyDataSetChanged, so the caller must refresh the list afterwards.
	 */
	public final void setLastMessage(HashMap<String, String> message) {
		String chatKey;
		String msgFriendId = message.get("msg_friend");
		Log.d("RecentChatActivity", (new StringBuilder(
				"setLastMsg id:")).append(msgFriendId).toString());
		
        int msgType = Integer.parseInt(message.get("msg_istroop"));
        switch (msgType) {
        // For example, msg_istroop "0" with msg_friend "42" gives "friend_42", while "1" gives
        // "troop_42". A friend and a troop with the same id therefore stay separate rows.
        case 0:  chatKey = "friend_";
        break;
        default: chatKey = "troop_";
        break;
        }
        chatKey = ((new StringBuilder()).append(chatKey)).append(msgFriendId).toString();
        // Removing the key and inserting it again keeps each chat once and moves it to position 0.
        // put then replaces the older message.
        chatKeys.remove(chatKey);
        chatKeys.add(0, chatKey);
        messageMap.put(chatKey, message);
        return;
    }
	
	public final void refreshChatTarget(boolean isTroop, String id) {
		String chatKey;
		
		if (isTroop)
			chatKey = "troop_" + id;
		else
			chatKey = "friend_" + id;
		// Redraws all rows so that names and unread counts are read again.
		notifyDataSetChanged();
	}

	public final String getFriendName(int position) {
		return messageMap.get(chatKeys.get(position)).get("msg_name");
	}
}
