/*
 * Flips a row's checkbox when the row is tapped and copies the new state into the item of the
 * adapter's current list at the position stored in the row's tag.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.CheckBox;

import com.fenrirex.mergelife.dl.R;

final class CheckBoxToggleListener implements View.OnClickListener {
	
	final LinkageSettingAdapter adapter;
	
    CheckBoxToggleListener(LinkageSettingAdapter linkageSettingAdapter)
    {
    	this.adapter = linkageSettingAdapter;
    }
	public void onClick(View view)
	{
		// 将CheckBox点击事件交给Adapter处理
		
		int pos = (Integer)(view.getTag());
		CheckBox cbSelect = (CheckBox)view.findViewById(R.id.cbSelect);
		
		// checkbox 状态取反
		cbSelect.setChecked(!cbSelect.isChecked());
		
		// 同步更新数据项
		((LinkageSettingItem)adapter.currentList.get(pos)).selected = cbSelect.isChecked();
	}	
}
