/*
 * Starts continuous camera movement on a long press of a direction button and sets the activity's
 * paused flag, so the touch listener sends a stop command on release.
 */
package com.fenrirex.mergelife.dl.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.msg.CameraControlRequest;

// 方向控制按钮组的长按事件监听类
final class ControlLongPressListener implements View.OnLongClickListener {
	final HomeMonitorActivity activity;
	
    ControlLongPressListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }

    public boolean onLongClick(View v)
	{
		int id = ((ImageView)v).getId();
		int cmd = 0;
		
		// Up maps to 8, down to 9, left to 6 and right to 7; any other view leaves cmd at 0, which
		// is still sent.
		switch (id)
		{
		case R.id.ibCtrlUp:
			cmd = 8;
			Log.d("HomeMonitorActivity", "ctrl up long click.");
			break;
		case R.id.ibCtrlDown:
			cmd = 9;
			break;
		case R.id.ibCtrlLeft:
			cmd = 6;
			break;
		case R.id.ibCtrlRight:
			cmd = 7;
			break;
		default:
			break;
		}
		
		// 设置暂停标志位，抬起时发送停止指令
		activity.paused = true;
		
		// 发送长按指令
		CameraControlRequest request = new CameraControlRequest(activity.monitorUser, 
				activity.monitorObject, activity.getClientComponent().getSessionId(), cmd);
		request.setOneWay();
		
		activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
		
		// Returning true marks the long press as handled, so a plain click is not also delivered.
		return true;
	}
}
