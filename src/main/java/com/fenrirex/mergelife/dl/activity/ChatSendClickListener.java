package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.task.Emoticons;

/**
 * Sends the typed message and records it locally, in the chat list and in the message cache.
 */
final class ChatSendClickListener
implements android.view.View.OnClickListener
{

	ChatSendClickListener(ChatWindowActivity chatwindowactivity)
	{
		activity = chatwindowactivity;
	}

	public final void onClick(View view)
	{
		// Emoticon labels are turned into codes before sending; an input that ends up empty sends
		// nothing.
		String s = Emoticons.labelsToCodes(activity.inputEdit.getText().toString());
		if(!s.equals(""))
		{
			// The one shared message object is filled again on every send; sender and owner are
			// both the current user.
			activity.message.peerId = activity.friendId;
			activity.message.ownerId = activity.getClientComponent().getCurrentUser().getAccount();
			activity.message.senderId = activity.getClientComponent().getCurrentUser().getAccount();
			activity.message.fromSelf = true;
			activity.message.read = true;
			activity.message.time = System.currentTimeMillis();
			activity.message.troop = activity.isTroop;
			activity.message.content = s;
			if(activity.isTroop)
			{
				// Troop and friend messages use different type codes and different send calls.
				activity.message.type = 130;
				activity.sendTroopMessage(activity.getClientComponent().getCurrentUser().getAccount(), activity.friendId, s);
			} else
			{
				activity.message.type = 30;
				activity.sendFriendMessage(activity.getClientComponent().getCurrentUser().getAccount(), activity.friendId, s);
			}
			activity.inputEdit.setText("");
			activity.getClientApp().saveMessage(activity.message);
			activity.chatAdapter.notifyDataSetChanged();
			activity.messageList.setSelection(activity.messageList.getAdapter().getCount() - 1);
			activity.messages.addMessage(activity.message);
			// 0 is View.VISIBLE; the tip is shown once any message has been sent.
			if(activity.tipView.getVisibility() != 0)
				activity.tipView.setVisibility(View.VISIBLE);
		}
	}

	final ChatWindowActivity activity;
}
