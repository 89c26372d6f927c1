/*
 * A bound service whose onBind hands every client the same ServiceBinder, which keeps a reference
 * back to this service.
 */
package com.fenrirex.mergelife.dl.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class FenrirexService extends Service {
	private ServiceBinder binder = new ServiceBinder(this);

	@Override
	public IBinder onBind(Intent intent) {
		return binder;
	}
}
