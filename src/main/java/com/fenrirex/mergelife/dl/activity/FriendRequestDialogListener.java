/*
 * Answers a friend request according to the dialog choice. It builds an accept or a reject message
 * from the logged-in account to the requesting friend, sends it through the activity's home
 * connector and then closes the dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

import com.fenrirex.mergelife.dl.msg.AcceptFriendRequest;
import com.fenrirex.mergelife.dl.msg.RejectFriendRequest;

final class FriendRequestDialogListener
implements android.content.DialogInterface.OnClickListener
{

	FriendRequestDialogListener(FriendRequestClickListener listener, String friendId)
	{
		this.listener = listener;
		this.friendId = friendId;
	}

	public final void onClick(DialogInterface dialog, int which)
	{
		// Index 0 sends an AcceptFriendRequest with value "1"; any other index sends a
		// RejectFriendRequest to the same friend.
		if(which == 0)
		{
			// The listener reaches the activity through the click listener and the adapter, so
			// both requests use the account and connector that are current when the option is
			// tapped.
			AcceptFriendRequest report = new AcceptFriendRequest(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId, "1", "");
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), report);
		} else
		{
			RejectFriendRequest query = new RejectFriendRequest(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId);
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), query);
		}
		// The dialog closes on the first tap, so choosing an option is the answer and no confirm
		// button is needed.
		dialog.dismiss();
	}

	final FriendRequestClickListener listener;
	private final String friendId;
}
