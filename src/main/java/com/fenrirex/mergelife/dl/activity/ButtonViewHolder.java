/*
 * Extends the shared row holder with three buttons, and keeps the activity a second time in its
 * own owner field.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;

// 列表项的视图类型持有者，用于重复调用时未改变的视图使用缓存 Cache
final class ButtonViewHolder extends BaseViewHolder {
	
	final HomeManageActivity owner;
	
	ButtonViewHolder(HomeManageActivity activity)
	{
		super(activity);
		this.owner = activity;
	}
	Button firstButton;
	Button secondButton;
	Button thirdButton;
}
