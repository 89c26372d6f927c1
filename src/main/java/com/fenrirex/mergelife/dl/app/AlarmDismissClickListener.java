/*
 * Handles the alarm dialog's confirm button. It clears the alarm state, and if the alarm log
 * screen is current it reloads it so the new entry appears.
 */
package com.fenrirex.mergelife.dl.app;

import android.content.DialogInterface;

import com.fenrirex.mergelife.dl.activity.AlarmLogActivity;

final class AlarmDismissClickListener implements
		DialogInterface.OnClickListener {
	final IMClientApp app;

	AlarmDismissClickListener(IMClientApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		app.resetAlarmState();
		if (app.curActivity instanceof AlarmLogActivity) {
			((AlarmLogActivity) app.curActivity).reloadLog();
		}
	}
}
