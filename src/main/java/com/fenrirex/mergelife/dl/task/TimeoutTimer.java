/*
 * Wraps a java.util.Timer that fires a single TimeoutTask built from this object; stop cancels it
 * and drops the reference.
 */
package com.fenrirex.mergelife.dl.task;

import java.util.Timer;

/**
 * Each start cancels any pending timer and schedules a TimeoutTask after the timeout, 8000 ms by
 * default.
 */
public final class TimeoutTimer {

	Timer timer;
	TimeoutListener callback;
	int timeout;
	Object owner;
	String timerName;

	/**
	 * Shared by all instances and read only in the constructor.
	 */
	static int defaultTimeout = 8000;

	public TimeoutTimer(Object owner, String timerName) {
		timeout = defaultTimeout;
		this.owner = owner;
		this.timerName = timerName;
	}

	public final void start(TimeoutListener listener) {
		callback = listener;
		if (timer != null)
			timer.cancel();
		// A cancelled java.util.Timer cannot schedule again, so each start builds a new one, named
		// when a name was given.
		if (timerName != null)
			timer = new Timer(timerName);
		else
			timer = new Timer();
		timer.schedule(new TimeoutTask(this), timeout);
	}

	/**
	 * Takes effect from the next start, since the delay is read when scheduling.
	 */
	public final void useLongTimeout() {
		timeout = 12000;
	}

	public final void stop() {
		if (timer != null) {
			timer.cancel();
			timer = null;
		}
	}

}
