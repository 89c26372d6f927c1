/*
 * Closes the file picker without a choice, setting RESULT_CANCELED before finishing so the
 * caller's onActivityResult sees a cancel.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.view.View;

final class FileSelectCancelListener
implements android.view.View.OnClickListener
{

	FileSelectCancelListener(FileSelectActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// The caller receives no path.
		activity.setResult(Activity.RESULT_CANCELED);
		activity.finish();
	}

	final FileSelectActivity activity;
}
