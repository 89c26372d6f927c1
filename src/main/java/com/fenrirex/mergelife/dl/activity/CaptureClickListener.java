/*
 * Takes a snapshot from the live video only once the connection has succeeded, after checking free
 * storage; a capture sound plays only if the capture succeeds.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.util.FileUtils;
import com.fenrirex.mergelife.util.Logger;

// 截图点击事件监听
final class CaptureClickListener implements View.OnClickListener {
	final HomeMonitorActivity activity;
	
    CaptureClickListener(HomeMonitorActivity activity)
    {
    	this.activity = activity;
    }
	public void onClick(View v)
	{
		if (activity.state == ConnectState.Success)
		{
			long space = FileUtils.getAvailableSpace();
			
			// At 1024*1024 or less of reported free space nothing is captured; up to 5*1024*1024
			// the capture still runs, after a low-space warning is shown.
			if (space <= 1024 * 1024)
			{
				Toast.makeText(activity, "存储空间已不足，无法拍摄", Toast.LENGTH_LONG).show();
			}
			else 
			{
				if (space <= 5 * 1024 * 1024)
				{
					Toast.makeText(activity, "存储空间已不多，为避免影响正常使用，请及时清理", Toast.LENGTH_LONG).show();
				}
				
				Logger.log("HomeMonitorActivity", "Capture");
				if (activity.player.Capture())
				{
					// The capture sound plays only when the capture succeeds.
					activity.playCaptureSound();
				}
			}
		}
	} 
} // 结束截图点击事件监听类
