package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

import com.fenrirex.mergelife.dl.msg.AcceptFriendRequest;
import com.fenrirex.mergelife.dl.msg.RejectFriendRequest;

/**
 * Sends a reply to a friend request depending on which of the two options was chosen.
 */
final class FriendRequestDialogListener
implements android.content.DialogInterface.OnClickListener
{

	FriendRequestDialogListener(FriendRequestClickListener friendrequestclicklistener, String s)
	{
		listener = friendrequestclicklistener;
		friendId = s;
	}

	public final void onClick(DialogInterface dialoginterface, int i)
	{
		// Index 0 sends an AcceptFriendRequest with value "1"; any other index sends a RejectFriendRequest to the
		// same friend.
		if(i == 0)
		{
			AcceptFriendRequest statusreport = new AcceptFriendRequest(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId, "1", "");
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), statusreport);
		} else
		{
			RejectFriendRequest variablequery = new RejectFriendRequest(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId);
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), variablequery);
		}
		// The dialog is closed after either request is sent.
		dialoginterface.dismiss();
	}

	final FriendRequestClickListener listener;
	private final String friendId;
}
