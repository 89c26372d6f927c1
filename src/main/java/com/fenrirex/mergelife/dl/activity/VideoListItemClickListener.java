/*
 * Handles taps on the video list. When the panel is shown and the playing row is tapped while a
 * file plays, playback stops and the panel stays open. Otherwise any earlier playback stops, the
 * tapped row is marked selected and its file is played, and the panel is toggled.
 */
package com.fenrirex.mergelife.dl.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项目的点击监听器
 *
 */
final class VideoListItemClickListener implements AdapterView.OnItemClickListener {
	final MonitorVideoActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	VideoListItemClickListener(MonitorVideoActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public final void onItemClick(AdapterView parent, View view, int position, long id) {
		Log.d(activity.TAG, "List Click");
		
		// When the panel is hidden, the tap only calls toggleListPanel.
		if (activity.listShown) {
			if (activity.playingItemView != null) {
				//如果点击了当前正在播放的项目
				if (activity.playingItemView == view) {
					if (activity.player.isFilePlaying()) {
						activity.player.StopPlayer();
						activity.playingItemView.setSelected(false);
						activity.playingItemView = null;
						
						return;
					}
				}
				//点击了其它项目
				else {
					activity.player.StopPlayer();
					activity.playingItemView.setSelected(false);
				}
			}
			
			// Also reached for the same row when it is no longer playing, which restarts that
			// file.
			activity.playingItemView = view;
			activity.playingItemView.setSelected(true);
			
			// files[position] assumes list positions map one-to-one onto the files array.
			activity.player.playFile(activity.videoDir + activity.files[position]);
		}
		
		activity.toggleListPanel();
	}
}
