/*
 * Handles the alarm dialog's log button. It clears the alarm state, then either reloads the alarm
 * log screen if it is current or opens it from the current activity.
 */
package com.fenrirex.mergelife.dl.app;

import android.content.DialogInterface;
import android.content.Intent;

import com.fenrirex.mergelife.dl.activity.AlarmLogActivity;

final class AlarmLogClickListener implements DialogInterface.OnClickListener {
	final IMClientApp app;

	AlarmLogClickListener(IMClientApp app) {
		this.app = app;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		app.resetAlarmState();
		if (app.curActivity instanceof AlarmLogActivity) {
			((AlarmLogActivity) app.curActivity).reloadLog();
		} else {
			// curActivity must be set, as it is both the intent's context and the activity that
			// starts it.
			Intent intent = new Intent(app.curActivity, AlarmLogActivity.class);
			app.curActivity.startActivity(intent);
		}
	}
}
