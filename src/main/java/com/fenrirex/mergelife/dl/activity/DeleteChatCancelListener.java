/*
 * Cancel button of the delete-chat-history dialog built by DeleteChatClickListener; it only
 * dismisses that dialog and leaves the records untouched.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 删除聊天记录对话即取消按钮监听器
 * @see DeleteChatClickListener#onClick
 *
 */
final class DeleteChatCancelListener implements View.OnClickListener {
	/**
	 * Stored but not read in this class.
	 */
	final DeleteChatClickListener parent;
	private final CustomDialog dialog;
	
	DeleteChatCancelListener(DeleteChatClickListener pt, CustomDialog dialog) {
		this.parent = pt;
		this.dialog = dialog;
	}
	
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
