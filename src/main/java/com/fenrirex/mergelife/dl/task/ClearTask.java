package com.fenrirex.mergelife.dl.task;

import java.util.TimerTask;

/**
 * Timer task that reports a timeout to the owning timer's callback when it fires.
 */
final class ClearTask extends TimerTask {

	final TimeoutTimer owner;

	ClearTask(TimeoutTimer timeoutTimer) {
		this.owner = timeoutTimer;

	}

	@Override
	public final void run() {
		// Skips the callback when the timer no longer has an owner, so a cleared timer fires
		// silently.
		if (this.owner.owner != null) {
			this.owner.callback.onTimeout(this.owner.owner);
		}
	}
}
