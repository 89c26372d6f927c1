/*
 * Pairs a linkage model with a display name and a selection flag; a new item starts with a fresh
 * model, an empty name and unselected.
 */
package com.fenrirex.mergelife.dl.activity;

import com.fenrirex.mergelife.dl.model.LinkageItem;

// 联动设置项数据类型
final class LinkageSettingItem
{
	public LinkageItem model;
	public String name;
	public boolean selected;
	
	final HomeManageActivity activity;
	
	public LinkageSettingItem(HomeManageActivity activity)
	{
		this.activity = activity;
		
		model = new LinkageItem();
		name = "";
		selected = false;
	}
}
