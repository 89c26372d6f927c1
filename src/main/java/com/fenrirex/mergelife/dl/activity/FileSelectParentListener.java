/*
 * Moves the file picker up one directory, stopping at the root path.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import java.io.File;

final class FileSelectParentListener
implements android.view.View.OnClickListener
{

	FileSelectParentListener(FileSelectActivity activity)
	{
		this.activity = activity;
	}

	public final void onClick(View view)
	{
		// Equal strings mean the picker is already at its root, so the click does nothing.
		if(!activity.currentPath.equals(activity.rootPath))
		{
			String parentPath = (new File(activity.currentPath)).getParent();
			activity.loadDirectory(parentPath);
		}
	}

	final FileSelectActivity activity;
}
