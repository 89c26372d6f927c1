/*
 * Passes the bound service to the application object. On connect, the binder is cast to
 * ServiceBinder and its service is stored with app.setService. On disconnect, the stored service
 * is set back to null.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.fenrirex.mergelife.dl.service.ServiceBinder;
import com.fenrirex.mergelife.util.Logger;

final class FenrirexServiceConnection implements ServiceConnection {
	final IMClientActivity activity;

	FenrirexServiceConnection(IMClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder service) {
		Logger.log("IMClientActivity", "onServiceConnected");
		// The cast only holds when the bound service returns a ServiceBinder; any other binder
		// type throws ClassCastException.
		ServiceBinder binder = (ServiceBinder) service;
		activity.app.setService(binder.getService());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.app.setService(null);
	}
}
