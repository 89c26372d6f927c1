package com.fenrirex.mergelife.dl.activity;

import java.io.File;

import com.fenrirex.mergelife.util.FileTypeUtils;

/**
 * Hides hidden entries and lists directories plus files whose names FileTypeUtils accepts.
 */
final class FileSelectFilter
implements java.io.FileFilter
{

	FileSelectFilter(FileSelectActivity fileselectactivity)
	{
		activity = fileselectactivity;
	}

	public final boolean accept(File file)
	{
		boolean flag;
		if(!file.isHidden() && (!file.isFile() || FileTypeUtils.isSupportedFile(file.getName())))
			flag = true;
		else
			flag = false;
		return flag;
	}

	final FileSelectActivity activity;
}
