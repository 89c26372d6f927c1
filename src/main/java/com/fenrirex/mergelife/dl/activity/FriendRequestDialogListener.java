package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

import com.fenrirex.mergelife.dl.msg.StatusReport;
import com.fenrirex.mergelife.dl.msg.TariffQuery;

/**
 * Sends a reply to a friend request depending on which of the two options was chosen.
 */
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
		// Index 0 sends a StatusReport with value "1"; any other index sends a TariffQuery to the
		// same friend.
		if(which == 0)
		{
			StatusReport report = new StatusReport(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId, "1", "");
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), report);
		} else
		{
			TariffQuery query = new TariffQuery(listener.adapter.activity.getClientComponent().getAccount().getId(), friendId);
			listener.adapter.activity.dispatchRequest(listener.adapter.activity.getClientComponent().getHomeConnector(), query);
		}
		// The dialog is closed after either request is sent.
		dialog.dismiss();
	}

	final FriendRequestClickListener listener;
	private final String friendId;
}
