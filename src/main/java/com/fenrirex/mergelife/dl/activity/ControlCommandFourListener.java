package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.msg.ScheduleRequest;

// 方向按键的监听类
final class ControlCommandFourListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    ControlCommandFourListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void onClick(View arg0)
	{
		// Sends command 4 once per tap. close() is called on the request before sendPacket.
		ScheduleRequest request = new ScheduleRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), 4);
		request.setOneWay();
		
		activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
	} 
}
