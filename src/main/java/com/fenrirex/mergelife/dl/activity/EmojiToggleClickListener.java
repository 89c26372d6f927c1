/*
 * Shows the chat window's emoji popup, or hides it if it is already showing, each time the emoji
 * button is clicked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.Gravity;
import android.view.View;

final class EmojiToggleClickListener
implements android.view.View.OnClickListener
{

	EmojiToggleClickListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		if(activity.emojiPopup != null && activity.emojiPopup.isShowing())
		{
			activity.emojiPopup.dismiss();
		} else
		{
			// The grid is scrolled back to the first emoticon before the popup is shown again.
			activity.emojiList.setSelection(0);
			// The popup appears in the middle of the window.
			activity.emojiPopup.showAtLocation(activity.getWindow().getDecorView(), Gravity.CENTER, 0, 0);
		}
	}

	final ChatWindowActivity activity;
}
