/*
 * Accepts only file names ending in lowercase ".avi", so "CLIP.AVI" is rejected; the dir argument
 * and the stored activity are not consulted.
 */
package com.fenrirex.mergelife.dl.activity;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Avi.文件过滤器
 *
 */
final class AviFileFilter implements FilenameFilter {
	final MonitorVideoActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	AviFileFilter(MonitorVideoActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see java.io.FilenameFilter#accept(File, String)
	 */
	public final boolean accept(File dir, String name) {
		return name.endsWith(".avi");
	}
}
