/*
 * Handles the add button on one row of the add-friend list. It reads the row's account id and
 * refuses the user's own id with a toast. It then looks the id up in the local friend table and
 * sends an AddFriendRequest over the home connector only when no entry exists.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.FriendDao;
import com.fenrirex.mergelife.dl.cache.UserDataHelper;
import com.fenrirex.mergelife.dl.msg.AddFriendRequest;

import java.util.ArrayList;

final class AddFriendButtonListener implements View.OnClickListener {
	/**
	 * Row index into adapter.items, fixed when the listener is created for that row.
	 */
	private final int position;
	final AddFriendAdapter adapter;

	AddFriendButtonListener(AddFriendAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		// Each item is a raw list whose first element is the candidate's account id as a String.
		String addId = (String) ((ArrayList) adapter.items
				.get(position)).get(0);
		String account = adapter.activity.getClientComponent().getAccount()
				.getId();

		// Shows a toast saying you cannot add yourself as a friend.
		if (addId.equals(account))
			Toast.makeText(adapter.context, "不能添加自己为好友",
					Toast.LENGTH_SHORT).show();
		else {
			UserDataHelper helper = ((IMClientApp)adapter.activity.getApplication()).getUserDb();
			FriendDao dao = new FriendDao(helper);

			// An add-friend request is sent only when the local friend table has no entry for this id,
			// which avoids duplicate requests.
			if (dao.findFriend(addId) == null) {
				AddFriendRequest query = new AddFriendRequest(account, addId);
				adapter.activity.dispatchRequest(adapter.activity.getClientComponent().getHomeConnector(),
						query);
			} else {
				Toast.makeText(adapter.context,
						addId + "已经是你的好友，不能重复添加", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
