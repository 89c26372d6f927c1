/*
 * Lets a client in the same process reach the FenrirexService instance that created this binder,
 * through getService.
 */
package com.fenrirex.mergelife.dl.service;

import android.os.Binder;

public final class ServiceBinder extends Binder
{
	final FenrirexService service;

	public ServiceBinder(FenrirexService service)
	{
		this.service = service;
	}

	public final FenrirexService getService()
	{
		return this.service;
	}
}
