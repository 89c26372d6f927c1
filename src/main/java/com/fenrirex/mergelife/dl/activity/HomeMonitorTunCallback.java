/*
 * Passes each status report from the tunnel library to the activity's handler as message 200, with
 * the info as its object, so the handler processes it rather than the callback's thread.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Message;

import com.fenrirex.mergelife.jni.JLTun;

// Tun通讯库回调方法实现类
final class HomeMonitorTunCallback implements JLTun.MonitorCallback {
	final HomeMonitorActivity activity;
	
    HomeMonitorTunCallback(final HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
        	
	public void notify(JLTun.TunInfo tunInfo)
	{
		Message message = Message.obtain();
		message.what = 200;
		message.obj = tunInfo;
		activity.handler.sendMessage(message);
	}
}
