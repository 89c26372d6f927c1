/*
 * Backs a list of users that can be added as friends: each row shows a name and an account taken
 * from an inner list, and its add button gets a listener bound to that row's position. Rows are
 * reused through a view holder kept in the view's tag, so the layout lookups happen only when a
 * row is first inflated.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

import java.util.ArrayList;

final class AddFriendAdapter extends BaseAdapter 
{
	
	Context context;
	/**
	 * Each element is itself an ArrayList whose index 0 holds the account and index 1 the name,
	 * both cast to CharSequence in getView.
	 */
	ArrayList items;
	final AddFriendActivity activity;
	
	public AddFriendAdapter(AddFriendActivity activity, Context context, ArrayList items)
	{
		this.activity = activity;
		this.context = context;
		this.items = items;
	}
		
	public void setItems(ArrayList array)
	{
		items = array;
		
		notifyDataSetChanged();
	}
		
	public int getCount()
	{	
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
		
	public View getView(int position, View view, ViewGroup parent) {
		AddFriendViewHolder viewHolder = null;
		
		if ( view == null )
		{
			viewHolder = new AddFriendViewHolder(activity);
			view = LayoutInflater.from(context).inflate(R.layout.add_friend_list_item, null);
			viewHolder.nameView = (TextView)view.findViewById(R.id.userName);
			viewHolder.accountView = (TextView)view.findViewById(R.id.userId);
			viewHolder.addButton = (Button)view.findViewById(R.id.addFriend);
			
			view.setTag(viewHolder);
		}
		else
		{
			viewHolder = (AddFriendViewHolder) view.getTag();
		}
		
		viewHolder.nameView.setText((CharSequence)((ArrayList)items.get(position)).get(1)); //设置用户名
		viewHolder.accountView.setText((CharSequence)((ArrayList)items.get(position)).get(0)); //设置用户账号
	
		//设置点击添加监听事件
		viewHolder.addButton.setOnClickListener(new AddFriendButtonListener(this, position));
		return view;
	}
}
