/*
 * Confirm button of the delete-chat-history dialog: it removes the stored and in-memory records,
 * refreshes the list, then closes the screen with result code 40.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 删除聊天记录对话即确定按钮监听器
 * @see DeleteChatClickListener#onClick
 *
 */
final class DeleteChatConfirmListener implements View.OnClickListener {
	final DeleteChatClickListener parent;
	private final CustomDialog dialog;
	
	/**
	 * @param pt
	 * @param dialog
	 */
	DeleteChatConfirmListener(DeleteChatClickListener pt, CustomDialog dialog) {
		this.parent = pt;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		dialog.dismiss();
		
		// The adapter is notified after both clears, so the list shows empty before finish() takes
		// effect.
		MsgRecordActivity.deleteAllRecords(parent.activity);
		parent.activity.records.clear();
		parent.activity.recordAdapter.notifyDataSetChanged();
		parent.activity.setResult(40);
		parent.activity.finish();
	}
}
