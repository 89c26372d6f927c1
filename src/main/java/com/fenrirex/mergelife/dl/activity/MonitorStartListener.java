/*
 * Starts a monitor session: shows the requesting state, asks the tunnel library for a handle and
 * arms a 15 second timer that posts a timeout unless a tunnel report cancels it first.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.jni.JLTun;

import java.util.Timer;

// 开始监控按钮的点击事件监听类
final class MonitorStartListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    MonitorStartListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
    
    public void onClick(View v) 
    {
    	activity.updateState(ConnectState.Requesting);
    	activity.monitorHandle = JLTun.startMonitor(activity.monitorObject);
		activity.connectTimeoutTimer = new Timer();
		activity.connectTimeoutTimer.schedule(new ConnectTimeoutTask(activity), 15000L);
    }
}
