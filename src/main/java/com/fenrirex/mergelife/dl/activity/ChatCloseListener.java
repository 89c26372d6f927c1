/*
 * Closes the chat window when its close control is clicked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class ChatCloseListener
implements android.view.View.OnClickListener
{

	ChatCloseListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		activity.finish();
	}

	final ChatWindowActivity activity;
}
