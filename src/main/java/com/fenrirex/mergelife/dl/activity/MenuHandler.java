/*
 * Handles messages for MenuActivity. Only 1001 is acted on, and every other code goes to the
 * default Handler handling.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

final class MenuHandler extends Handler {
	final MenuActivity activity;
	MenuHandler(MenuActivity activity){
		this.activity = activity;
	}
	@Override
	public final void handleMessage(Message msg) {
		// 1001 logs out, closes the connection and returns to login.
		switch (msg.what) {
		case 1001:
			activity.exitCode = 1001;
			activity.getClientComponent().sendLogout();
			activity.getClientComponent().closeConnectors();
			// CLEAR_TOP brings an existing LoginActivity to the top and drops the activities above
			// it; NO_USER_ACTION suppresses the user-leave callback of the activity being left.
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
			activity.startActivity(intent);
			activity.finish();
			break;
		default:
			super.handleMessage(msg);
		}
	}
}
