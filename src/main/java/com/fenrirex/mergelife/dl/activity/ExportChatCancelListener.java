/*
 * Cancel button of the export-chat dialog created by ExportChatClickListener. It only dismisses
 * the dialog, so no file is written and the chosen file name is dropped.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 导出聊天记录对话即取消按钮监听器
 * @see ExportChatClickListener#onClick
 *
 */
final class ExportChatCancelListener implements View.OnClickListener {
	final ExportChatClickListener parent;
	private final CustomDialog dialog;
	
	/**
	 * 构造
	 * @param pt
	 * @param dialog
	 */
	ExportChatCancelListener(ExportChatClickListener pt, CustomDialog dialog) {
		this.parent = pt;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		dialog.dismiss();
	}
}
