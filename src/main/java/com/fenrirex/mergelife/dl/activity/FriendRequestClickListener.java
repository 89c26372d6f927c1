/*
 * Opens a friend-request dialog for the sender of a tapped message, offering two single-choice
 * options and a cancel button.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class FriendRequestClickListener
implements android.view.View.OnClickListener
{

	FriendRequestClickListener(ChatMessageAdapter adapter, String friendId)
	{
		this.adapter = adapter;
		this.friendId = friendId;
	}

	/**
	 * Tapping an option calls FriendRequestDialogListener at once, with index 0 preselected; the
	 * cancel button only closes the dialog.
	 */
	public final void onClick(View view)
	{
		(new android.app.AlertDialog.Builder(adapter.activity)).setTitle("添加好友请求").setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(new String[] {
			"接受", "拒绝"
		}, 0, new FriendRequestDialogListener(this, friendId)).setNegativeButton("取消", null).show();
	}

	final ChatMessageAdapter adapter;
	private final String friendId;
}
