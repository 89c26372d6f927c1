/*
 * Handles a tap in the file picker list: a directory is opened in place, while a file ends the
 * picker and returns its path to the caller.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.adapter.FileInfo;
import com.fenrirex.mergelife.dl.adapter.FileListAdapter;

final class FileSelectItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	FileSelectItemClickListener(FileSelectActivity activity)
	{
		this.activity = activity;
	}

	public final void onItemClick(AdapterView parent, View view, int position, long id)
	{
		FileInfo file = ((FileListAdapter)parent.getAdapter()).getFile(position);
		// Opening a directory reloads this activity's list, so no new screen is started.
		if(file.isDirectory())
		{
			activity.loadDirectory(file.getPath());
		} else
		{
			Intent intent = new Intent();
			intent.putExtra("ChoosedFilePath", file.getPath());
			// The path is passed in the ChoosedFilePath extra.
			activity.setResult(Activity.RESULT_OK, intent);
			// Finishing right after setResult delivers RESULT_OK and the intent with the path to
			// the activity that started the picker.
			activity.finish();
		}
	}

	final FileSelectActivity activity;
}
