/*
 * Runs on the timer's thread and posts message 100 to the activity's handler, which marks the
 * connection as failed.
 */
package com.fenrirex.mergelife.dl.activity;

import java.util.TimerTask;

// 定时器任务，到时通知连接超时
final class ConnectTimeoutTask extends TimerTask {
	final HomeMonitorActivity activity;
	
    ConnectTimeoutTask (HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void run() 
	{
		activity.handler.sendEmptyMessage(100);
	}
}
