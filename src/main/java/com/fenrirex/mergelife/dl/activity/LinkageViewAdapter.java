/*
 * Shows the items of a linkage, naming each by device or mode id through the activity. Device
 * items (type 0) show a delay field and an action button; other types hide both. The delete button
 * works only while the activity is not editing, and the delay field is enabled only while editing,
 * with a watcher per row that records typed seconds.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.model.LinkageItem;

import java.util.List;

// 联动查看页列表适配器
final class LinkageViewAdapter extends BaseAdapter 
{
	Context context;
	List items;
	final HomeManageActivity activity;
	
	public LinkageViewAdapter(HomeManageActivity activity, Context context, List items)
	{
		this.activity = activity;
		this.context = context;
		this.items = items;
	}
	
	public void setItems(List array)
	{
		items = array;
		
		this.notifyDataSetChanged();
	}
	
	public int getCount()
	{
		Log.d("HomeManageActivity", "LinkageViewAdapter getCount:" + items.size());
		return items.size();
	}

	public Object getItem(int pos ) 
	{
		return items.get(pos);
	}

	public long getItemId(int pos )
	{
		return pos;
	}
	
	public View getView(int pos, View view, ViewGroup parent)
	{
		Log.d("HomeManageActivity", "LinkageViewAdapter getView " + pos);
		
		if ( view == null )
		{
			view = LayoutInflater.from(context).inflate(R.layout.linkage_view_list_item, null);
		}
		
		TextView tvName = (TextView)view.findViewById(R.id.tvName);
		Button btnAction = (Button)view.findViewById(R.id.btnAction);
		EditText etTimer = (EditText)view.findViewById(R.id.etTimer);
		Button btnDelete = (Button)view.findViewById(R.id.btnDelete);
		// A recycled row drops the watcher of the position it showed before, so setText below
		// writes into no other item.
		etTimer.removeTextChangedListener((LinkageTimerWatcher)etTimer.getTag());
		
		btnAction.setClickable(false);
		// linkageEditing is read here for each row, so a change to it takes effect only as rows
		// are redrawn.
		btnDelete.setClickable(!activity.linkageEditing);  // 编辑联动时，屏蔽删除按钮功能
		
		// 如果可响应，为删除按钮设删除的listener
		if ( btnDelete.isClickable() )
		{
			btnDelete.setOnClickListener(new LinkageDeleteListener(this, pos));
		}
		
		LinkageItem item = (LinkageItem)items.get(pos);  // 根据列表位置获取数据对象
		
		// 设定项目名称（包括设备名称或模式名称）
		if ( item.getType() == 0 )  // 设备联动，通过设备编号获取名称
		{
			tvName.setText(activity.getDeviceName("" + item.getId()));
		}
		else  // 模式联动，通过模式号获取模式名称
		{
			tvName.setText(activity.getModeName("" + item.getId()));
		}
		
		if ( item.getType() == 0 )  // 是设备联动，显示三个部件
		{
			etTimer.setVisibility(View.VISIBLE);
			btnAction.setVisibility(View.VISIBLE);
			// setText runs before the new watcher is added, so loading the stored delay is not
			// recorded as an edit.
			etTimer.setText(item.getDelay() + "");  // 设置定时秒数
			etTimer.setEnabled(activity.linkageEditing);
			
			// 给秒数输入框增加值变更时产生变更内容的监听器
			etTimer.setTag(new LinkageTimerWatcher(this, pos));
			etTimer.addTextChangedListener((LinkageTimerWatcher)etTimer.getTag());
		}
		else   // 是模式联动，隐藏两个
		{
			btnAction.setVisibility(View.INVISIBLE);
			etTimer.setVisibility(View.INVISIBLE);
		}
		
		return view;
	}
}
