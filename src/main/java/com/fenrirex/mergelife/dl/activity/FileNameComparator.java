package com.fenrirex.mergelife.dl.activity;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

/**
 * Sorts directories before files and orders names within each group by Chinese-locale collation.
 */
public final class FileNameComparator
implements Comparator
{

	public FileNameComparator(FileSelectActivity fileselectactivity)
	{
		activity = fileselectactivity;
	}

	public final int compare(Object obj, Object obj1)
	{
		File file = (File)obj;
		File file1 = (File)obj1;
		int i;
		if(file.isDirectory() && !file1.isDirectory())
			i = -1;
		else
		if(!file.isDirectory() && file1.isDirectory())
			i = 1;
		else
			i = Collator.getInstance(Locale.CHINA).compare(file.getName(), file1.getName());
		return i;
	}

	final FileSelectActivity activity;
}
