/*
 * On a long press of the capture button, opens MonitorViewerActivity for the monitor object and
 * user of the HomeMonitorActivity passed in.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

/**
 * 长按截图按钮，浏览已截取的图片
 */
final class OpenViewerListener implements View.OnLongClickListener {
	final HomeMonitorActivity activity;

	OpenViewerListener(HomeMonitorActivity activity)
	{
		this.activity = activity;
	}

	public boolean onLongClick(View v)
	{
		// MonitorViewerActivity reads the same two extras as this screen.
		Intent intent = new Intent(activity, MonitorViewerActivity.class);
		intent.putExtra("MonitorObject", activity.monitorObject);
		intent.putExtra("MonitorUser", activity.monitorUser);
		activity.startActivity(intent);
		// Returning true consumes the long press.
		return true;
	}
}
