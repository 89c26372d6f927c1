package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.msg.CameraControlRequest;

// 方向按键的监听类
final class ControlCommandTwoListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    ControlCommandTwoListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void onClick(View v)
	{
		// Sends command 2 once per tap. setOneWay() is called on the request before sendPacket.
		CameraControlRequest request = new CameraControlRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), 2);
		request.setOneWay();
		
		activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
	} 
}
