package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * Cancels file selection.
 */
final class FileSelectCancelListener
implements android.view.View.OnClickListener
{

	FileSelectCancelListener(FileSelectActivity fileselectactivity)
	{
		activity = fileselectactivity;
	}

	public final void onClick(View view)
	{
		// 0 is RESULT_CANCELED, so the caller receives no path.
		activity.setResult(0);
		activity.finish();
	}

	final FileSelectActivity activity;
}
