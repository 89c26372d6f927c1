package com.fenrirex.mergelife.dl.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.fenrirex.mergelife.dl.model.LinkageItem;

// 用来检测N个秒数EdtText变更的监听类
final class LinkageTimerWatcher implements TextWatcher {
	/**
	 * Saves typed seconds into linkageDelays, keyed by the id of the item at position.
	 */
	private final int position;
	
	final LinkageViewAdapter adapter;
	
	LinkageTimerWatcher(LinkageViewAdapter linkageViewAdapter, int pos)
	{
		adapter = linkageViewAdapter;
		position = pos;
	}
	public void afterTextChanged(Editable s)
	{
		// 输入框内容有任何改变后，保存到未发送完的联动信息的映射中
		
		String text = s.toString();
		// Empty text is skipped, since parseInt would throw on it. Nothing is stored while
		// linkageDelays is null.
		if (!text.equals("") && adapter.activity.linkageDelays != null)
		{
			adapter.activity.linkageDelays.put(((LinkageItem)adapter.items.get(position)).getId(), Integer.parseInt(text));
		}
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{			
	}
}
