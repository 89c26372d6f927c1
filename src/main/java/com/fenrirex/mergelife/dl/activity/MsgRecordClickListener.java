/*
 * Opens the message history screen for the current friend or troop, passing its id, name and troop
 * flag.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

final class MsgRecordClickListener
implements android.view.View.OnClickListener
{

	MsgRecordClickListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		Log.d("ChatWindowActivity", "enter MsgRecordActivity");
		Intent intent = new Intent(activity, MsgRecordActivity.class);
		intent.putExtra("friend_id", activity.friendId);
		intent.putExtra("friend_name", activity.friendName);
		intent.putExtra("isTroop", activity.isTroop);
		// FLAG_ACTIVITY_NO_USER_ACTION keeps this launch from counting as the user leaving the
		// chat window.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		// Request code 20 identifies this launch when its result returns to the chat window.
		activity.startActivityForResult(intent, 20);
	}

	final ChatWindowActivity activity;
}
