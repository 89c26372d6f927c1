/*
 * Feeds a chat's messages from a MessageCache into a list with two row layouts: messages whose
 * sender equals the cache's current key get the right-hand layout, and the rest get the left-hand
 * one. getView inflates a row only when no recycled view is passed in and keeps the row's widgets
 * in a ChatViewHolder tag. On each bind it sets the time header, the emoticon-rendered text, the
 * troop member name and, in the special-code conversation, a click listener for the friend-request
 * dialog. The cache is read on each call, so changes appear after notifyDataSetChanged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.task.Emoticons;
import com.fenrirex.mergelife.dl.task.MessageCache;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.DateUtils;

final class ChatMessageAdapter extends BaseAdapter
{

	public ChatMessageAdapter(ChatWindowActivity activity, Context context, MessageCache messages)
	{
		super();
		defaultText = "";
		this.activity = activity;
		this.context = context;
		this.messages = messages;
	}

	public final int getCount()
	{
		return messages.size();
	}

	public final Object getItem(int position)
	{
		return messages.getMessage(position);
	}

	/**
	 * The position serves as the id, so a row's id changes when messages are inserted before it.
	 */
	public final long getItemId(int position)
	{
		return position;
	}

	// Messages from the current key use the right-hand layout (type 1)
	public final int getItemViewType(int position)
	{
		String sender = messages.getSender(position);
		int type;
		if(sender.equals(messages.getCurrentKey()))
			type = 1;
		else
			type = 0;
		return type;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		ChatViewHolder holder;
		if(view == null)
		{
			holder = new ChatViewHolder(activity);
			LayoutInflater inflater = LayoutInflater.from(context);
			// The layout chosen here must agree with getItemViewType, because the list only hands
			// back recycled views of the same type; getViewTypeCount returns 2 for the same
			// reason.
			if(getItemViewType(position) == 0)
			{
				view = inflater.inflate(R.layout.chat_item_left, null);
				holder.timeView = (TextView)view.findViewById(R.id.tvTimeLeft);
				holder.headerView = (ImageView)view.findViewById(R.id.ivHeaderLeft);
				holder.contentView = (TextView)view.findViewById(R.id.tvMsgLeft);
				// Only the left-hand layout has a name view, so nameView stays null in right-hand
				// rows.
				holder.nameView = (TextView)view.findViewById(R.id.tvMsgName);
			} else
			{
				view = inflater.inflate(R.layout.chat_item_right, null);
				holder.timeView = (TextView)view.findViewById(R.id.tvTimeRight);
				holder.headerView = (ImageView)view.findViewById(R.id.ivHeaderRight);
				holder.contentView = (TextView)view.findViewById(R.id.tvMsgRight);
			}
			// Registering the content view lets a long press on a message open the activity's
			// context menu.
			activity.registerForContextMenu(holder.contentView);
			view.setTag(holder);
		} else
		{
			holder = (ChatViewHolder)view.getTag();
		}
		// The friend-request listener is set on every bind, since rows are recycled, and only for
		// type 0 messages in the special-code conversation.
		if(AppUtils.isSpecialCode(messages.getCurrentFriend()))
		{
			String sender = messages.getSender(position);
			if(messages.getType(position) == 0)
				holder.contentView.setOnClickListener(new FriendRequestClickListener(this, sender));
			else
				holder.contentView.setOnClickListener(null);
		}
		// Times are stored as strings of epoch milliseconds; a non-numeric value makes parseLong
		// throw.
		long time = Long.parseLong(messages.getTime(position));
		// The header is hidden when this message falls in the same minute as the one before it, so
		// a quick run of messages shares one header; row 0 always shows its time.
		if(position > 0 && DateUtils.isSameMinute(time, Long.parseLong(messages.getTime(position - 1))))
		{
			if(holder.timeView.getVisibility() != View.GONE)
				holder.timeView.setVisibility(View.GONE);
		} else
		{
			if(holder.timeView.getVisibility() == View.GONE)
				holder.timeView.setVisibility(View.VISIBLE);
			String timeText;
			// Messages from today show the day period and the time, and older ones also show the
			// month and day.
			if(DateUtils.isSameDay(time))
				timeText = DateUtils.getDayPeriod(time) + " " + DateUtils.formatDate(time, "hh:mm");
			else
				timeText = DateUtils.formatDate(time, "MM-dd kk:mm");
			holder.timeView.setText(timeText);
		}
		holder.contentView.setText(Emoticons.applyEmoticons(context, messages.getContent(position)));
		// nameView is null in right-hand rows, so only messages from others in a troop get a name;
		// a sender not found among the troop's members is shown by their raw id.
		if(activity.isTroop && holder.nameView != null)
		{
			holder.nameView.setVisibility(View.VISIBLE);
			String sender = messages.getSender(position);
			String memberName = activity.getClientComponent().findTroopMemberName(messages.getCurrentFriend(), sender);
			String shownName;
			if(memberName != null)
				shownName = memberName;
			else
				shownName = sender;
			holder.nameView.setText(shownName);
		}
		return view;
	}

	public final int getViewTypeCount()
	{
		return 2;
	}

	final ChatWindowActivity activity;
	Context context;
	String defaultText;
	MessageCache messages;
}
