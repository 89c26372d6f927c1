/*
 * Decides which entries the file picker lists: hidden entries never, non-files such as directories
 * always, and plain files only when their name is a supported type.
 */
package com.fenrirex.mergelife.dl.activity;

import java.io.File;

import com.fenrirex.mergelife.util.FileTypeUtils;

final class FileSelectFilter
implements java.io.FileFilter
{

	FileSelectFilter(FileSelectActivity activity)
	{
		this.activity = activity;
	}

	public final boolean accept(File file)
	{
		boolean accepted;
		if(!file.isHidden() && (!file.isFile() || FileTypeUtils.isSupportedFile(file.getName())))
			accepted = true;
		else
			accepted = false;
		return accepted;
	}

	final FileSelectActivity activity;
}
