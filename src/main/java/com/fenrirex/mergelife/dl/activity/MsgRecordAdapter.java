/*
 * Lists chat records using the msg_record_item layout, with SimpleAdapter binding map keys to
 * views. getView then replaces the tvItemMsg text with the record_msg value passed through
 * Emoticons.applyEmoticons.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.task.Emoticons;

import java.util.List;
import java.util.Map;

/**
 * 聊天记录列表的适配器
 *
 */
public final class MsgRecordAdapter extends SimpleAdapter {
	final MsgRecordActivity activity;
	/**
	 * The same list is given to the superclass, so later changes to it, such as clear(), are seen
	 * both by the binding and by the lookup in getView.
	 */
	List<Map<String, String>> records;
	Context context;

	/**
	 * 构造函数
	 * @param activity
	 * @param ctx 
	 * @param mapList 
	 * @param from 
	 * @param to 
	 */
	public MsgRecordAdapter(MsgRecordActivity activity, Context ctx, List<Map<String, String>> mapList, String[] from, int[] to) {
		super(ctx,mapList, R.layout.msg_record_item, from, to);
		
		this.activity = activity;
		context = ctx;
		records = mapList;
	}

	/* (non-Javadoc)
	 * @see android.widget.SimpleAdapter#getView(int, android.view.View, android.view.ViewGroup)
	 */
    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        
        TextView textView = (TextView) view.findViewById(R.id.tvItemMsg);
        // The null check allows an item layout without tvItemMsg.
        if (null != textView) {
			textView.setText(Emoticons.applyEmoticons(context, records.get(position).get("record_msg")));
        }
        
        return view;
    }
}
