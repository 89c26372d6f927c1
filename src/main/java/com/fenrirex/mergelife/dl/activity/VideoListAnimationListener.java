/*
 * Tracks whether the video list panel is visible by flipping MonitorVideoActivity.listShown when a
 * show or hide animation ends; start and repeat are ignored.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.animation.Animation;

/**
 * 列表显示、隐藏的动画监听器
 *
 */
final class VideoListAnimationListener implements Animation.AnimationListener {
	final MonitorVideoActivity activity;
	
	/**
	 * 构造
	 * @param activity
	 */
	VideoListAnimationListener(MonitorVideoActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationEnd(android.view.animation.Animation)
	 */
	public final void onAnimationEnd(Animation animation) {
		// The flag flips only on end, so during the animation it still reports the old state, and
		// each toggle must produce exactly one end callback.
		activity.listShown = !activity.listShown;
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationRepeat(android.view.animation.Animation)
	 */
	public final void onAnimationRepeat(Animation animation) {
		
	}

	/* (non-Javadoc)
	 * @see android.view.animation.Animation.AnimationListener#onAnimationStart(android.view.animation.Animation)
	 */
	public final void onAnimationStart(Animation animation) {
		
	}
}
