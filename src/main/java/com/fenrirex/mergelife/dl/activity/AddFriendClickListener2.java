package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.cache.FriendDao;
import com.fenrirex.mergelife.dl.cache.UserDataHelper;
import com.fenrirex.mergelife.dl.msg.AddFriendRequest;

import java.util.ArrayList;

final class AddFriendClickListener2 implements View.OnClickListener {
	private final int position;
	final AddFriendAdapter activity;

	AddFriendClickListener2(AddFriendAdapter activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		String addId = (String) ((ArrayList) activity.items
				.get(position)).get(0);
		String account = activity.activity.getClientComponent().getAccount()
				.getId();

		if (addId.equals(account))
			Toast.makeText(activity.context, "不能添加自己为好友",
					Toast.LENGTH_SHORT).show();
		else {
			UserDataHelper helper = ((IMClientApp)activity.activity.getApplication()).getUserDb();
			FriendDao dao = new FriendDao(helper);

			// A pair query is sent only when the local friend table has no entry for this id,
			// which avoids duplicate requests.
			if (dao.findFriend(addId) == null) {
				AddFriendRequest query = new AddFriendRequest(account, addId);
				activity.activity.dispatchRequest(activity.activity.getClientComponent().getHomeConnector(),
						query);
			} else {
				Toast.makeText(activity.context,
						addId + "已经是你的好友，不能重复添加", Toast.LENGTH_SHORT).show();
			}
		}
	}
}
