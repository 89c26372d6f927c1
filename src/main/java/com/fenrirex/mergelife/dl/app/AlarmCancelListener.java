/*
 * When the alarm dialog is cancelled, for example with the back key, clears the app's alarm state.
 */
package com.fenrirex.mergelife.dl.app;

import android.content.DialogInterface;

final class AlarmCancelListener implements DialogInterface.OnCancelListener {
	final IMClientApp app;

	AlarmCancelListener(IMClientApp app) {
		this.app = app;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		app.resetAlarmState();
	}
}
