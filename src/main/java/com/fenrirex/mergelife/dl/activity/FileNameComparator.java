/*
 * Orders files for the file picker with directories first and then by name, using a collator for
 * the Chinese locale.
 */
package com.fenrirex.mergelife.dl.activity;

import java.io.File;
import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class FileNameComparator
implements Comparator
{

	public FileNameComparator(FileSelectActivity activity)
	{
		this.activity = activity;
	}

	public final int compare(Object first, Object second)
	{
		File firstFile = (File)first;
		File secondFile = (File)second;
		int result;
		// Two directories or two files go on to the name comparison; for example, a folder named b
		// sorts before a file named a.
		if(firstFile.isDirectory() && !secondFile.isDirectory())
			result = -1;
		else
		if(!firstFile.isDirectory() && secondFile.isDirectory())
			result = 1;
		else
			result = Collator.getInstance(Locale.CHINA).compare(firstFile.getName(), secondFile.getName());
		return result;
	}

	final FileSelectActivity activity;
}
