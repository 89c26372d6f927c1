/*
 * Holds the title, icon and device type shared by list row holders, so a reused row's views need
 * not be looked up again.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.ImageView;
import android.widget.TextView;

// 列表项的视图类型持有者，用于重复调用时未改变的视图使用缓存 Cache
abstract class BaseViewHolder {
	final HomeManageActivity activity;
	
	BaseViewHolder(HomeManageActivity activity)
	{
		this.activity = activity;
	}
    TextView titleView;
    ImageView iconView;
    DeviceType deviceType;
}
