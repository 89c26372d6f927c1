package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.task.Emoticons;

/**
 * Sends the typed message and records it locally, in the chat list and in the message cache.
 */
final class ChatSendClickListener
implements android.view.View.OnClickListener
{

	ChatSendClickListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Emoticon labels are turned into codes before sending; an input that ends up empty sends
		// nothing.
		String text = Emoticons.labelsToCodes(activity.inputEdit.getText().toString());
		if(!text.equals(""))
		{
			// The one shared message object is filled again on every send; sender and owner are
			// both the current user. RecordInfo's fields are the chat table's columns.
			activity.message.friendId = activity.friendId;
			activity.message.selfId = activity.getClientComponent().getAccount().getId();
			activity.message.senderId = activity.getClientComponent().getAccount().getId();
			activity.message.isSent = true;
			activity.message.isRead = true;
			activity.message.time = System.currentTimeMillis();
			activity.message.isTroop = activity.isTroop;
			activity.message.msg = text;
			if(activity.isTroop)
			{
				// Troop and friend messages use different type codes and different send calls.
				activity.message.msgType = 130;
				activity.sendTroopMessage(activity.getClientComponent().getAccount().getId(), activity.friendId, text);
			} else
			{
				activity.message.msgType = 30;
				activity.sendFriendMessage(activity.getClientComponent().getAccount().getId(), activity.friendId, text);
			}
			activity.inputEdit.setText("");
			activity.getClientApp().saveMessage(activity.message);
			// Cached before the list is told, so the list's count matches the adapter's.
			activity.messages.appendMessage(activity.message);
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
			// The tip is shown once any message has been sent.
			if(activity.tipView.getVisibility() != View.VISIBLE)
				activity.tipView.setVisibility(View.VISIBLE);
		}
	}

	final ChatWindowActivity activity;
}
