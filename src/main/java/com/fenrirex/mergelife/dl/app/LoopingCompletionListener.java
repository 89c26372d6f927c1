/*
 * Replays a sound by restarting the app's shared player each time it completes, until it has
 * played loopCount times. Then it resets the counter, stops vibration and releases the player.
 */
package com.fenrirex.mergelife.dl.app;

import android.media.MediaPlayer;

final class LoopingCompletionListener implements MediaPlayer.OnCompletionListener {
	final IMClientApp app;
	private final int loopCount;

	LoopingCompletionListener(IMClientApp app, int loopCount) {
		this.app = app;
		this.loopCount = loopCount;
	}

	@Override
	public final void onCompletion(MediaPlayer mp) {
		// With loopCount 4, completions at playCount 0, 1 and 2 restart the sound and the fourth
		// ends it; with 1, the first play ends it.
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
