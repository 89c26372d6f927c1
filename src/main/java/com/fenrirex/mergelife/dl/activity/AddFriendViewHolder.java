/*
 * Groups the account text, name text and add button of one add-friend list row.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;
import android.widget.TextView;

final class AddFriendViewHolder {
	final AddFriendActivity activity;
	TextView accountView;
	TextView nameView;
	Button addButton;

	AddFriendViewHolder(AddFriendActivity activity) {
		this.activity = activity;
	}
}
