/*
 * Sends command 0 when the finger lifts after a long press started movement, then clears the
 * paused flag so later taps send no extra stop.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.MotionEvent;
import android.view.View;

import com.fenrirex.mergelife.dl.msg.CameraControlRequest;

// 方向控制按钮组的触摸事件监听类
final class ControlTouchReleaseListener implements View.OnTouchListener {
	final HomeMonitorActivity activity;
	
    ControlTouchReleaseListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	
	public boolean onTouch(View v, MotionEvent event)
	{
		if (activity.paused && event.getAction() == MotionEvent.ACTION_UP)
		{
			CameraControlRequest request = new CameraControlRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), 0);
			request.setOneWay();
			
			activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
			
			activity.paused = false;
		}
		
		// Returning false leaves the touch unconsumed, so the view still runs its own click and
		// long-click handling.
		return false;
	}
	
}
