package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.msg.CameraControlRequest;

// 方向按键的监听类
final class ControlCommandFourListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    ControlCommandFourListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void onClick(View v)
	{
		// Sends command 4 once per tap. setOneWay() is called on the request before sendPacket.
		CameraControlRequest request = new CameraControlRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), 4);
		request.setOneWay();
		
		activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
	} 
}
