/*
 * Fills the video list with the given file name strings, one video_list_item row each;
 * ArrayAdapter does the binding, and the stored activity is not used here.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.fenrirex.mergelife.dl.R;

final class VideoListAdapter extends ArrayAdapter {
	final MonitorVideoActivity activity;
	
	/**
	 * 构造 
	 * @param activity 
	 * @param context 
	 * @param fileList 
	 */
	public VideoListAdapter(MonitorVideoActivity activity, Context context, String[] fileList) {
		super(context, R.layout.video_list_item, fileList);
		
		this.activity = activity;
	}
}
