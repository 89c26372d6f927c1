package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.model.MessageItem;
import com.fenrirex.mergelife.util.StatusAvatarCache;

import java.util.List;

/**
 * List adapter for troop members showing name, id and a head image that depends on the member's
 * status.
 */
final class TroopMemberAdapter extends BaseAdapter
{

	public TroopMemberAdapter(TroopMemberActivity activity1, Context context, List list)
	{
		super();
		activity = activity1;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		members = list;
		layoutId = R.layout.troop_list_member_item;
	}

	public final int getCount()
	{
		int i;
		// A null member list counts as empty, so setMembers(null) shows no rows instead of
		// failing.
		if(members == null)
			i = 0;
		else
			i = members.size();
		return i;
	}

	public final Object getItem(int i)
	{
		return members.get(i);
	}

	public final long getItemId(int i)
	{
		return (long)i;
	}

	public final View getView(int i, View view, ViewGroup viewgroup)
	{
		// Recycled rows are reused as they are; every field below is reset on each call so no old
		// member's data remains.
		if(view == null)
			view = inflater.inflate(layoutId, null);
		TextView textview = (TextView)view.findViewById(R.id.tvTroopMemberName);
		TextView textview1 = (TextView)view.findViewById(R.id.tvTroopMemberId);
		ImageView imageview = (ImageView)view.findViewById(R.id.headImage);
		textview.setText(((MessageItem)members.get(i)).getName());
		// The id goes through setText as a CharSequence, not as a resource id.
		textview1.setText(((MessageItem)members.get(i)).getId());
		// Members whose status flag is set get the normal head image, the rest a gray one
		if(SegmentCodec.isStatusVisible(((MessageItem)members.get(i)).getState()))
			imageview.setImageResource(R.drawable.head_image);
		else
			imageview.setImageDrawable(StatusAvatarCache.getGrayHead(activity));
		// A fresh listener is set on every bind, so a recycled row always opens the member it
		// currently shows.
		view.setOnClickListener(new TroopMemberItemClickListener(this, i));
		return view;
	}

	/**
	 * Only swaps the list; the caller must call notifyDataSetChanged for the view to refresh.
	 */
	public final void setMembers(List list)
	{
		members = list;
	}

	final TroopMemberActivity activity;
	LayoutInflater inflater;
	int layoutId;
	List members;
}
