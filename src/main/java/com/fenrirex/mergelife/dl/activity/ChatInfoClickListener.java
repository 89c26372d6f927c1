/*
 * Opens the info screen for the friend or troop of the open chat, passing its id as the account
 * extra.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class ChatInfoClickListener
implements android.view.View.OnClickListener
{

	ChatInfoClickListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(activity, InfoActivity.class);
		intent.putExtra("account", activity.friendId);
		// The isTroop extra is added only for troops, so for a single friend the extra is absent.
		if(activity.isTroop)
			intent.putExtra("isTroop", true);
		activity.startActivity(intent);
	}

	final ChatWindowActivity activity;
}
