/*
 * Replays a custom alarm ring by restarting the app's shared player each time it completes, until
 * it has played loopCount times. Then it resets playCount, stops vibration and releases the
 * player.
 */
package com.fenrirex.mergelife.dl.app;

import android.media.MediaPlayer;

final class CustomRingCompletionListener implements MediaPlayer.OnCompletionListener {
	final IMClientApp app;
	private final int loopCount = 100000;

	CustomRingCompletionListener(IMClientApp app) {
		this.app = app;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		if (app.playCount < loopCount - 1) {
			app.playCount++;
			app.mediaPlayer.start();
		} else {
			app.playCount = 0;
			if (app.vibrator != null) {
				app.vibrator.cancel();
			}
			app.mediaPlayer.release();
			app.mediaPlayer = null;
		}
	}
}
