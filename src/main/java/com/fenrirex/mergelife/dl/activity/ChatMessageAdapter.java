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

/**
 * Chat list adapter with two row layouts, left for others and right for the current key, plus time
 * headers.
 */
final class ChatMessageAdapter extends BaseAdapter
{

	public ChatMessageAdapter(ChatWindowActivity activity1, Context context1, MessageCache messagecache)
	{
		super();
		defaultText = "";
		activity = activity1;
		context = context1;
		messages = messagecache;
	}

	public final int getCount()
	{
		return messages.size();
	}

	public final Object getItem(int i)
	{
		return messages.getMessage(i);
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	// Messages from the current key use the right-hand layout (type 1)
	public final int getItemViewType(int i)
	{
		String s = messages.getSender(i);
		int j;
		if(s.equals(messages.getCurrentKey()))
			j = 1;
		else
			j = 0;
		return j;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		ChatViewHolder chatviewholder;
		if(view == null)
		{
			// The holder keeps the views looked up once, so later binds skip findViewById.
			chatviewholder = new ChatViewHolder(activity);
			LayoutInflater layoutinflater = LayoutInflater.from(context);
			if(getItemViewType(i) == 0)
			{
				view = layoutinflater.inflate(R.layout.chat_item_left, null);
				chatviewholder.timeView = (TextView)view.findViewById(R.id.tvTimeLeft);
				chatviewholder.headerView = (ImageView)view.findViewById(R.id.ivHeaderLeft);
				chatviewholder.contentView = (TextView)view.findViewById(R.id.tvMsgLeft);
				// Only the left layout has a name view; on right rows nameView stays null, which
				// the troop branch checks.
				chatviewholder.nameView = (TextView)view.findViewById(R.id.tvMsgName);
			} else
			{
				view = layoutinflater.inflate(R.layout.chat_item_right, null);
				chatviewholder.timeView = (TextView)view.findViewById(R.id.tvTimeRight);
				chatviewholder.headerView = (ImageView)view.findViewById(R.id.ivHeaderRight);
				chatviewholder.contentView = (TextView)view.findViewById(R.id.tvMsgRight);
			}
			activity.registerForContextMenu(chatviewholder.contentView);
			view.setTag(chatviewholder);
		} else
		{
			chatviewholder = (ChatViewHolder)view.getTag();
		}
		// The friend-request listener is set on every bind, since rows are recycled, and only for
		// type 0 messages in the special-code conversation.
		if(AppUtils.isSpecialCode(messages.getCurrentFriend()))
		{
			String s = messages.getSender(i);
			if(messages.getType(i) == 0)
				chatviewholder.contentView.setOnClickListener(new FriendRequestClickListener(this, s));
			else
				chatviewholder.contentView.setOnClickListener(null);
		}
		// Times are stored as strings of epoch milliseconds; a non-numeric one makes parseLong
		// throw.
		long l = Long.parseLong(messages.getTime(i));
		// A time header is shown only on the first row and when a message falls in a different
		// minute from the one before it.
		if(i > 0 && DateUtils.isSameMinute(l, Long.parseLong(messages.getTime(i - 1))))
		{
			if(chatviewholder.timeView.getVisibility() != 8)
				chatviewholder.timeView.setVisibility(View.GONE);
		} else
		{
			if(chatviewholder.timeView.getVisibility() == 8)
				chatviewholder.timeView.setVisibility(View.VISIBLE);
			String s1;
			// Today's messages show the day period and a 12-hour clock; older ones show month-day
			// and a 24-hour time.
			if(DateUtils.isSameDay(l))
				s1 = (new StringBuilder(String.valueOf(DateUtils.getDayPeriod(l)))).append(" ").append(DateUtils.formatDate(l, "hh:mm")).toString();
			else
				s1 = DateUtils.formatDate(l, "MM-dd kk:mm");
			chatviewholder.timeView.setText(s1);
		}
		chatviewholder.contentView.setText(Emoticons.applyEmoticons(context, messages.getContent(i)));
		// In troop chats the sender's member name is shown, falling back to the raw sender id when
		// no name is known.
		if(activity.isTroop && chatviewholder.nameView != null)
		{
			chatviewholder.nameView.setVisibility(View.VISIBLE);
			String s2 = messages.getSender(i);
			String s3 = activity.getClientComponent().findMessageText(messages.getCurrentFriend(), s2);
			String s4;
			if(s3 != null)
				s4 = s3;
			else
				s4 = s2;
			chatviewholder.nameView.setText(s4);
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
