package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.msg.ScheduleRequest;

// 方向按键的监听类
final class ControlCommandTwoListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    ControlCommandTwoListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void onClick(View arg0)
	{
		// Sends command 2 once per tap. close() is called on the request before sendPacket.
		ScheduleRequest request = new ScheduleRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), 2);
		request.setOneWay();
		
		activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
	} 
}
