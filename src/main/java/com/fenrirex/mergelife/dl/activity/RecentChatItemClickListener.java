/*
 * Opens ChatWindowActivity for the tapped recent-chat row, passing friend_id, friend_name and
 * isTroop extras. The name comes from the row itself for troops, is a fixed label for special
 * codes, and otherwise comes from the client's getDisplayName.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.util.AppUtils;

/**
 * 聊天列表的点击监听器
 * @see RecentChatActivity
 *
 */
final class RecentChatItemClickListener implements AdapterView.OnItemClickListener {
	final RecentChatActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	RecentChatItemClickListener(RecentChatActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		// Row data is read from the adapter by position, so it must still hold the ordering that
		// was displayed when the tap happened.
		String friendId = activity.adapter.getFriendId(position);
		Log.d("RecentChatActivity", "聊天对象：" + friendId);
		Intent newIntent = new Intent(activity, ChatWindowActivity.class);
		newIntent.putExtra("friend_id", friendId);
		String nick = null;
		// Read once and used both to choose the name and as the extra.
		boolean isTroop = activity.adapter.isTroopAt(position);
		if (!isTroop) {
			if (!AppUtils.isSpecialCode(friendId)) {
				nick = activity.getClientComponent().getDisplayName(friendId);
			} else {
				nick = "系统消息";
			}
		} else {
			nick = activity.adapter.getFriendName(position);
		}
		
		Log.d("RecentChatActivity", "名称：" + nick);
		newIntent.putExtra("friend_name", nick);
		newIntent.putExtra("isTroop", isTroop);
		activity.startActivity(newIntent);
	}
}
