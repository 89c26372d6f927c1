package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * Shows a single-choice dialog with two options for a friend request from the given sender.
 */
final class FriendRequestClickListener
implements android.view.View.OnClickListener
{

	FriendRequestClickListener(ChatMessageAdapter adapter, String friendId)
	{
		this.adapter = adapter;
		this.friendId = friendId;
	}

	public final void onClick(View view)
	{
		(new android.app.AlertDialog.Builder(adapter.activity)).setTitle("\u6DFB\u52A0\u597D\u53CB\u8BF7\u6C42").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(new String[] {
			"\u63A5\u53D7", "\u62D2\u7EDD"
		}, 0, new FriendRequestDialogListener(this, friendId)).setNegativeButton("\u53D6\u6D88", null).show();
	}

	final ChatMessageAdapter adapter;
	private final String friendId;
}
