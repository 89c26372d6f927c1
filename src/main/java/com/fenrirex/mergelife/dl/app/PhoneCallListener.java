/*
 * Tracks call state for the app. While a call rings or is active, the alarm player is paused and
 * isPhoneIdle is false, so notifyAlarm starts no ring. When the phone returns to idle, playback
 * resumes.
 */
package com.fenrirex.mergelife.dl.app;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.fenrirex.mergelife.util.Logger;

public final class PhoneCallListener extends PhoneStateListener {
	final IMClientApp app;

	public PhoneCallListener(IMClientApp app) {
		super();
		this.app = app;
	}

	@Override
	public final void onCallStateChanged(int state, String incomingNumber) {
		switch (state) {
		case TelephonyManager.CALL_STATE_IDLE:
			Logger.info("IMClientApp", "CALL_STATE_IDLE");
			// resumeAlarm restarts any paused player that still exists before the flag is set.
			app.resumeAlarm();
			app.isPhoneIdle = true;
			break;
		case TelephonyManager.CALL_STATE_RINGING:
			Logger.info("IMClientApp", "CALL_STATE_RINGING");
			app.pauseAlarm();
			app.isPhoneIdle = false;
			break;
		case TelephonyManager.CALL_STATE_OFFHOOK:
			Logger.info("IMClientApp", "CALL_STATE_OFFHOOK");
			app.pauseAlarm();
			app.isPhoneIdle = false;
			break;
		}
		super.onCallStateChanged(state, incomingNumber);

	}

}
