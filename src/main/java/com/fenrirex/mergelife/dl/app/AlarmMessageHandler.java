/*
 * Shows alarms on the looper it is given. Message code 400, sent by saveAlarms, carries an
 * AlarmLogEntry in obj that is passed to notifyAlarm; other codes are ignored.
 */
package com.fenrirex.mergelife.dl.app;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenrirex.mergelife.dl.cache.AlarmLogEntry;

final class AlarmMessageHandler extends Handler {
	final IMClientApp app;

	AlarmMessageHandler(IMClientApp app, Looper looper) {
		super(looper);
		this.app = app;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
		case 400: {
			AlarmLogEntry entry = (AlarmLogEntry) message.obj;
			app.notifyAlarm(entry);
		}
			break;
		default:
			break;
		}
		super.handleMessage(message);
	}
}
