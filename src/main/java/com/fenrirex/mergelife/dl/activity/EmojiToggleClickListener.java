package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * Shows or hides the emoji popup.
 */
final class EmojiToggleClickListener
implements android.view.View.OnClickListener
{

	EmojiToggleClickListener(ChatWindowActivity chatwindowactivity)
	{
		activity = chatwindowactivity;
	}

	public final void onClick(View view)
	{
		// A null popup falls to the show branch, which needs emojiPopup and emojiList to be set
		// already.
		if(activity.emojiPopup != null && activity.emojiPopup.isShowing())
		{
			activity.emojiPopup.dismiss();
		} else
		{
			activity.emojiList.setSelection(0);
			// Gravity 17 is CENTER, so the popup appears in the middle of the window.
			activity.emojiPopup.showAtLocation(activity.getWindow().getDecorView(), 17, 0, 0);
		}
	}

	final ChatWindowActivity activity;
}
