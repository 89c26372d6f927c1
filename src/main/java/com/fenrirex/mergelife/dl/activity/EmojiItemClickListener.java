/*
 * Appends the chosen emoticon's label to the chat input and closes the emoji popup.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.adapter.FaceGridAdapter;
import com.fenrirex.mergelife.dl.task.Emoticons;

final class EmojiItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	EmojiItemClickListener(ChatWindowActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		// Positions past the face count are ignored and leave the popup open; the position also
		// indexes emoticonNames, so both must list faces in the same order.
		if(position < FaceGridAdapter.getFaceCount())
		{
			activity.emojiPopup.dismiss();
			activity.inputEdit.append(Emoticons.emoticonNames[position]);
		}
	}

	final ChatWindowActivity activity;
}
