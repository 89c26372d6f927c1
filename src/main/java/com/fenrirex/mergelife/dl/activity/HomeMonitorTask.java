/*
 * Timer tick for HomeMonitorActivity. While recording is on, it adds one to recordSeconds and
 * posts message 60 to the activity's handler.
 */
package com.fenrirex.mergelife.dl.activity;

import java.util.TimerTask;

final class HomeMonitorTask extends TimerTask {
	final HomeMonitorActivity activity;

	HomeMonitorTask(HomeMonitorActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		if (activity.recording) {
			activity.recordSeconds++;
			activity.handler.sendEmptyMessage(60);
		}
	}
}
