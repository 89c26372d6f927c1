/*
 * Starts the AnimationDrawable set as loadingView's background; any other background type makes
 * the cast fail.
 */
package com.fenrirex.mergelife.dl.activity;

import android.graphics.drawable.AnimationDrawable;

final class StartAnimationRunnable implements Runnable {
	final LoginActivity activity;

	StartAnimationRunnable(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		((AnimationDrawable) activity.loadingView.getBackground()).start();
	}
}
