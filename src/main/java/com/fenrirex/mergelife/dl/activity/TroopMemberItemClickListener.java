/*
 * Opens the info for the troop member at the stored position, reading the adapter's current member
 * list when clicked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.model.TroopMember;

final class TroopMemberItemClickListener
implements android.view.View.OnClickListener
{

	TroopMemberItemClickListener(TroopMemberAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		adapter.activity.openMemberInfo(((TroopMember)adapter.members.get(position)).getId());
	}

	final TroopMemberAdapter adapter;
	private final int position;
}
