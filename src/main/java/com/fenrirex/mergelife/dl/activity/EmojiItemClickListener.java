package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.adapter.FaceGridAdapter;
import com.fenrirex.mergelife.dl.task.Emoticons;

/**
 * Inserts the chosen emoticon name into the input box.
 */
final class EmojiItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	EmojiItemClickListener(ChatWindowActivity chatwindowactivity)
	{
		activity = chatwindowactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		// Grid positions at or beyond the face count are ignored, so emoticonNames is never
		// indexed out of range.
		if(i < FaceGridAdapter.getFaceCount())
		{
			activity.emojiPopup.dismiss();
			activity.inputEdit.append(Emoticons.emoticonNames[i]);
		}
	}

	final ChatWindowActivity activity;
}
