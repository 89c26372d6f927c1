/*
 * Lists a troop's members with their name, id and a head image that reflects their state, and
 * makes each row open that member's info through the activity. setMembers swaps in a new list, and
 * the list redraws only after notifyDataSetChanged.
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
import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.model.TroopMember;
import com.fenrirex.mergelife.util.StatusAvatarCache;

import java.util.List;

final class TroopMemberAdapter extends BaseAdapter
{

	public TroopMemberAdapter(TroopMemberActivity activity, Context context, List members)
	{
		super();
		this.activity = activity;
		inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.members = members;
		layoutId = R.layout.troop_list_member_item;
	}

	public final int getCount()
	{
		int count;
		// A null list counts as empty, so the adapter works before the members are loaded.
		if(members == null)
			count = 0;
		else
			count = members.size();
		return count;
	}

	public final Object getItem(int position)
	{
		return members.get(position);
	}

	public final long getItemId(int position)
	{
		return position;
	}

	public final View getView(int position, View view, ViewGroup parent)
	{
		// Rows are reused, so every field and the click listener is set again on each bind, and a
		// recycled row keeps no data from its earlier member.
		if(view == null)
			view = inflater.inflate(layoutId, null);
		TextView nameView = (TextView)view.findViewById(R.id.tvTroopMemberName);
		TextView idView = (TextView)view.findViewById(R.id.tvTroopMemberId);
		ImageView headView = (ImageView)view.findViewById(R.id.headImage);
		nameView.setText(((TroopMember)members.get(position)).getName());
		idView.setText(((TroopMember)members.get(position)).getId());
		// Members whose status flag is set get the normal head image, the rest a gray one
		if(SegmentCodec.isStatusVisible(((TroopMember)members.get(position)).getState()))
			headView.setImageResource(R.drawable.head_image);
		else
			headView.setImageDrawable(StatusAvatarCache.getGrayHead(activity));
		// The listener keeps the position rather than the member, so a click reads whatever list
		// is current at that moment.
		view.setOnClickListener(new TroopMemberItemClickListener(this, position));
		return view;
	}

	public final void setMembers(List members)
	{
		this.members = members;
	}

	final TroopMemberActivity activity;
	LayoutInflater inflater;
	/**
	 * Set once in the constructor to the member row layout that getView inflates.
	 */
	int layoutId;
	List members;
}
