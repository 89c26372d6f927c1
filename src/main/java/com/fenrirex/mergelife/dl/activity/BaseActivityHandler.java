/*
 * Handles messages for a BaseActivity on the given looper: what-code 3000 is consumed here, and
 * any other code goes to Handler's default handling, which does nothing.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class BaseActivityHandler extends Handler
{

	BaseActivityHandler(BaseActivity activity, Looper looper)
	{
		super(looper);
		this.activity = activity;
	}

	public final void handleMessage(Message message)
	{
		switch(message.what)
		{
		case 3000:
			// Consumed without further handling
			break;
		default:
			super.handleMessage(message);
			break;
		}
	}

	final BaseActivity activity;
}
