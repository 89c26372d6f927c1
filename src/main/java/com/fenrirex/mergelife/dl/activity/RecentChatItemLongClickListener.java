package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 聊天列表的长按监听器
 * @see RecentChatActivity
 *
 */
final class RecentChatItemLongClickListener implements AdapterView.OnItemLongClickListener {
	final RecentChatActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	RecentChatItemLongClickListener(RecentChatActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemLongClickListener#onItemLongClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	public final boolean onItemLongClick(AdapterView parent, View view, int position, long id) {
		// The dialog is built on the parent activity, not on this activity.
		CustomDialog dialog = new CustomDialog(activity.getParent());
		dialog.setTitleText("删除会话");
		dialog.setMessage("您确定要删除此次会话?");
		dialog.setPositiveButton("确定", new DialogPositionClickListener(this, dialog, position));
		dialog.setNegativeButton("取消", new DismissDialogListener(this, dialog));
		dialog.show();
		
		// Returning true consumes the long press, so no item click follows it.
		return true;
	}
}
