/*
 * Opens a confirmation dialog for deleting the chat history with the current friend. The confirm
 * and cancel listeners receive this object, so they can reach the owning MsgRecordActivity through
 * its activity field.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 删除聊天按钮的点击监听器
 *
 */
final class DeleteChatClickListener implements View.OnClickListener {
	final MsgRecordActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	DeleteChatClickListener(MsgRecordActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		CustomDialog dialog = new CustomDialog(activity);
		dialog.setTitleText("删除聊天记录");
		dialog.setMessage("确认删除该好友的聊天记录？");
		dialog.setPositiveButton("确定", new DeleteChatConfirmListener(this, dialog));
		dialog.setNegativeButton("取消", new DeleteChatCancelListener(this, dialog));
		dialog.show();
	}
}
