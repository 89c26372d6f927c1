/*
 * Lists linkage candidates with checkboxes, switching between two lists: devices when mode is 0
 * and modes for any other value. setMode swaps the current list and refreshes the view, and
 * getList returns whichever list is current. Tapping a row goes to a listener that flips the
 * checkbox and writes the flag back into the item.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

import java.util.ArrayList;
import java.util.List;

// 联动设定列表适配器
final class LinkageSettingAdapter extends BaseAdapter 
{	
	Context context;
	int mode;
	List equipList;
	List modeList;
	List currentList;  // 当前显示的数组
	final HomeManageActivity activity;
	
	public LinkageSettingAdapter(HomeManageActivity activity, Context context, int mode,
										List equipArray, List modeArray)
	{
		this.activity = activity;
		this.context = context;
		this.mode = mode;
		
		// 如果列表为空，新建一个；否则用引用的列表
		if ( equipArray == null )
		{
			equipList = new ArrayList<LinkageSettingItem>();
		}
		else
		{
			equipList = equipArray;
		}

		if ( modeArray == null )
		{
			modeList = new ArrayList<LinkageSettingItem>();
		}
		else
		{
			modeList = modeArray;
		}
		
		if ( mode == 0 )
		{
			currentList = equipList;
		}
		else
		{
			currentList = modeList;
		}
	}

	public List getList()
	{
		return currentList;
	}

	
	public void setMode(int mode)
	{
		this.mode = mode;
		
		if ( mode == 0 )
		{
			currentList = equipList;
		}
		else
		{
			currentList = modeList;
		}
		
		this.notifyDataSetChanged();
	}
	
	public int getCount()
	{
		return currentList.size();
	}

	public Object getItem(int pos ) 
	{
		return currentList.get(pos);
	}

	public long getItemId(int pos )
	{
		return pos;
	}
	
	public View getView(int pos, View view, ViewGroup parent)
	{
		if ( view == null )
		{
			view = LayoutInflater.from(context).inflate(R.layout.linkage_setting_list_item, null);
		}
		
		TextView tvName = (TextView)view.findViewById(R.id.tvName);
		CheckBox cbSelect = (CheckBox)view.findViewById(R.id.cbSelect);
		
		LinkageSettingItem item = (LinkageSettingItem)currentList.get(pos);
		
		// 为view设位置，和一个统一的点击事件
		view.setTag(pos);
		view.setOnClickListener(new CheckBoxToggleListener(this));

		tvName.setText(item.name);
		cbSelect.setChecked(item.selected);
		cbSelect.setClickable(false);  // 让选择框忽略点击事件，相应改为对适配器视图进行处理
		
		return view;
	}
}
