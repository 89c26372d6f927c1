/*
 * Toggle button for the video list panel: it delegates to MonitorVideoActivity.toggleListPanel,
 * while listShown is updated by VideoListAnimationListener when the animation ends.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 列表显示/隐藏按钮的点击监听器
 *
 */
final class VideoListToggleListener implements View.OnClickListener {
	final MonitorVideoActivity activity;
	
	/**
	 * 构造
	 * @param activity
	 */
	VideoListToggleListener(MonitorVideoActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		activity.toggleListPanel();
	}
}
