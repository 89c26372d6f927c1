package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.adapter.FileInfo;
import com.fenrirex.mergelife.dl.adapter.FileListAdapter;

/**
 * Clicking a directory opens it; clicking a file returns its path to the caller.
 */
final class FileSelectItemClickListener
implements android.widget.AdapterView.OnItemClickListener
{

	FileSelectItemClickListener(FileSelectActivity fileselectactivity)
	{
		activity = fileselectactivity;
	}

	public final void onItemClick(AdapterView adapterview, View view, int i, long l)
	{
		FileInfo fileinfo = ((FileListAdapter)adapterview.getAdapter()).getFile(i);
		if(fileinfo.isDirectory())
		{
			activity.loadDirectory(fileinfo.getPath());
		} else
		{
			Intent intent = new Intent();
			intent.putExtra("ChoosedFilePath", fileinfo.getPath());
			// The path is passed in the ChoosedFilePath extra.
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		}
	}

	final FileSelectActivity activity;
}
