/*
 * Opens the info screen for the troop at the stored position and marks the launch as a troop.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class TroopHeadClickListener
implements android.view.View.OnClickListener
{

	TroopHeadClickListener(TroopAdapter adapter, int position)
	{
		this.adapter = adapter;
		this.position = position;
	}

	public final void onClick(View view)
	{
		Intent intent = new Intent(adapter.activity, InfoActivity.class);
		// The id is read from the client component's troop list when clicked, not from the
		// adapter's list.
		intent.putExtra("account", adapter.activity.getClientComponent().getTroop(position).getId());
		intent.putExtra("isTroop", true);
		adapter.activity.startActivity(intent);
	}

	final TroopAdapter adapter;
	private final int position;
}
