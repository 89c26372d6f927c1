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

/**
 * Recent-chat list adapter. chatKeys holds row order, newest first, and messageMap maps each key
 * to the last message's fields.
 */
final class RecentChatAdapter extends BaseAdapter {
	final RecentChatActivity activity;
	Context context;
	LinkedList chatKeys;
	LinkedHashMap messageMap;

	public RecentChatAdapter(RecentChatActivity recentchatactivity,
			Context context1) {
		super();
		activity = recentchatactivity;
		context = context1;
		messageMap = new LinkedHashMap();
		chatKeys = new LinkedList();
	}

	/**
	 * Throws if i is out of range or if the key has no entry in messageMap.
	 */
	public final String getFriendId(int i) {
		return (String) ((HashMap) messageMap.get(chatKeys.get(i)))
				.get("msg_friend");
	}

	/**
	 * getCount also toggles the activity's empty view.
	 */
	public final int getCount() {
		int i = chatKeys.size();
		// Show the empty view only while there are no chats
		if (i == 0 && activity.emptyView.getVisibility() == View.GONE)
			activity.emptyView.setVisibility(View.VISIBLE);
		else if (i != 0 && activity.emptyView.getVisibility() == View.VISIBLE)
			activity.emptyView.setVisibility(View.GONE);
		return i;
	}

	public final Object getItem(int i) {
		return chatKeys.get(i);
	}

	public final long getItemId(int i) {
		// The row position is the id, so ids shift whenever rows are removed or reordered.
		return i;
	}

	/**
	 * Recycles rows through the view holder stored in the tag, so the four TextViews are looked up
	 * only once per inflated view.
	 */
	public final View getView(int i, View view, ViewGroup viewgroup) {
		RecentChatViewHolder recentchatviewholder;
		if (view == null) {
			recentchatviewholder = new RecentChatViewHolder(activity);
			view = LayoutInflater.from(context).inflate(
					R.layout.recent_chat_list_item, null);
			recentchatviewholder.targetView = (TextView) view
					.findViewById(R.id.lastMsgTarget);
			recentchatviewholder.unreadView = (TextView) view
					.findViewById(R.id.unreadMsg);
			recentchatviewholder.timeView = (TextView) view
					.findViewById(R.id.lastMsgTime);
			recentchatviewholder.contentView = (TextView) view
					.findViewById(R.id.lastMsg);
			view.setTag(recentchatviewholder);
		} else {
			recentchatviewholder = (RecentChatViewHolder) view.getTag();
		}
		String key = (String)this.chatKeys.get(i);
		String name = (String)((HashMap)this.messageMap.get(key)).get("msg_name");
		// With no msg_name, the friend id is shown in its place.
		if (name == null) {
			recentchatviewholder.targetView.setText((CharSequence)((HashMap)this.messageMap.get(key)).get("msg_friend"));
		} else {
			recentchatviewholder.targetView.setText((CharSequence)name);
		}
		
		String timeText;
		
		int count = this.activity.getClientComponent().getUnreadCount(this.isTroopAt(i),
                (String)((HashMap)this.messageMap.get(key)).get("msg_friend"));
		
		if (count == 0) {
			recentchatviewholder.unreadView.setVisibility(View.GONE);
		} else {
			recentchatviewholder.unreadView.setText((CharSequence)("" + count));
			recentchatviewholder.unreadView.setVisibility(View.VISIBLE);
		}
		// msg_time must be a numeric millisecond string, or parseLong throws.
		long messageTime = Long.parseLong((String) ((HashMap) messageMap.get(key)).get("msg_time"));

		// Messages from today show the time, such as 14:05, and older ones show the date, such as
		// 2013-05-02.
		if (DateUtils.isSameDay(messageTime)) {
			timeText = DateUtils.formatDate(messageTime, "kk:mm");
		} else {
			timeText = DateUtils.formatDate(messageTime, "yyyy-MM-dd");
		}
		recentchatviewholder.timeView.setText(timeText);
		recentchatviewholder.contentView.setText(Emoticons.applyEmoticons(
				context,
				(String) ((HashMap) messageMap.get(key)).get("msg_content")));
		return view;
	}

	public final boolean hasItems() {
		if (messageMap.size() != 0)
			return true;
		else
			return false;
	}

	/**
	 * msg_istroop is parsed as an int, and any nonzero value counts as a troop.
	 */
	public final boolean isTroopAt(int i) {
		String msgType = (String) ((HashMap) this.messageMap
				.get(this.chatKeys.get(i))).get("msg_istroop");
		if (Integer.parseInt(msgType) == 0)
			return false;
		else
			return true;
	}

	/**
	 * The map entry is removed before the list entry, while index i still points at the key.
	 */
	public final void removeItem(int i) {
		String messageKey = (String) chatKeys.get(i);
		messageMap.remove(messageKey);
		chatKeys.remove(i);
		notifyDataSetChanged();
	}

	public final void clearAll() {
		messageMap.clear();
		chatKeys.clear();
		notifyDataSetChanged();
	}

	/**
	 * Keys are the prefix plus the friend id, such as "friend_42" or "troop_42", so a friend and a
	 * troop with the same id stay distinct.
	 */
	public final void setLastMessage(HashMap hashmap) {
		Object chatKey;
		String msgFriendId = (String) hashmap.get("msg_friend");
		Log.d("RecentChatActivity", (new StringBuilder(
				"setLastMsg id:")).append(msgFriendId).toString());
		
        int msgType = Integer.parseInt((String)hashmap.get("msg_istroop"));
        switch (msgType) {
        case 0:  chatKey = "friend_";
        break;
        default: chatKey = "troop_";
        break;
        }
        chatKey = ((new StringBuilder()).append((String)chatKey)).append(msgFriendId).toString();
        // Removing and then inserting at 0 moves an existing chat to the top without a duplicate,
        // and put replaces its last message.
        chatKeys.remove(chatKey);
        chatKeys.add(0, chatKey);
        messageMap.put(chatKey, hashmap);
        return;
    }
	
	/**
	 * The computed key is never used, so this only redraws every row.
	 */
	public final void refreshChatTarget(boolean flag, String s) {
		String chatKey;
		
		if (flag)
			chatKey = "troop_" + s;
		else
			chatKey = "friend_" + s;
		notifyDataSetChanged();
	}

	public final String getFriendName(int i) {
		return (String)((HashMap)messageMap.get(chatKeys.get(i))).get("msg_name");
	}
}
