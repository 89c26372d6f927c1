/*
 * Holds the four text views of one recent-chat row so that recycled rows skip view lookups.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.TextView;

final class RecentChatViewHolder {
	TextView contentView;
	TextView targetView;
	TextView timeView;
	TextView unreadView;
	final RecentChatActivity activity;

	RecentChatViewHolder(RecentChatActivity activity) {
		super();
		this.activity = activity;
	}
}
