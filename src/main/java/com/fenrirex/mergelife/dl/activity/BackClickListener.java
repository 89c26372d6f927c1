/*
 * Closes the troop member screen when its back control is clicked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class BackClickListener
implements android.view.View.OnClickListener
{

	BackClickListener(TroopMemberActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final TroopMemberActivity activity;
}
