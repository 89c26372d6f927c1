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
			// both the current user. RecordInfo's fields are the chat table's columns: nick is the
			// peer, remark the sender, isTop "sent", isTroop "read", isMuted "troop" and
			// unreadCount the message type.
			activity.message.nick = activity.friendId;
			activity.message.account = activity.getClientComponent().getAccount().getId();
			activity.message.remark = activity.getClientComponent().getAccount().getId();
			activity.message.isTop = true;
			activity.message.isTroop = true;
			activity.message.lastTime = System.currentTimeMillis();
			activity.message.isMuted = activity.isTroop;
			activity.message.lastMsg = text;
			if(activity.isTroop)
			{
				// Troop and friend messages use different type codes and different send calls.
				activity.message.unreadCount = 130;
				activity.sendTroopMessage(activity.getClientComponent().getAccount().getId(), activity.friendId, text);
			} else
			{
				activity.message.unreadCount = 30;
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
