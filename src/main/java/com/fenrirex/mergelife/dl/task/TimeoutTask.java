/*
 * Timer job that, when fired, passes its TimeoutTimer's owner to that timer's callback, and does
 * nothing while the owner is null.
 */
package com.fenrirex.mergelife.dl.task;

import java.util.TimerTask;

final class TimeoutTask extends TimerTask {

	final TimeoutTimer timer;

	TimeoutTask(TimeoutTimer timer) {
		this.timer = timer;

	}

	@Override
	public final void run() {
		// The owner is read at run time, so setting it to null before the timer fires skips the
		// callback.
		if (this.timer.owner != null) {
			this.timer.callback.onTimeout(this.timer.owner);
		}
	}
}
