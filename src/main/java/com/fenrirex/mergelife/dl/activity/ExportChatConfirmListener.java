/*
 * Confirm button of the export-chat dialog. After dismissing the dialog it writes the text from
 * MsgRecordActivity.buildExportText into FileUtils.msgRecordDir under the name chosen by
 * ExportChatClickListener. It then shows a success or failure toast based on writeFile's boolean.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.util.FileUtils;

/**
 * 导出聊天记录对话即确定按钮监听器
 * @see ExportChatClickListener#onClick
 *
 */
final class ExportChatConfirmListener implements View.OnClickListener {
	final ExportChatClickListener parent;
	private final CustomDialog dialog;
	/**
	 * Holds only the file name; the directory is supplied separately at write time.
	 */
	private final String filePath;
	
	/**
	 * 构造
	 * @param pt
	 * @param dialog
	 * @param path 
	 */
	ExportChatConfirmListener(ExportChatClickListener pt, CustomDialog dialog, String path) {
		this.parent = pt;
		this.dialog = dialog;
		this.filePath = path;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		dialog.dismiss();
		boolean ok = FileUtils.writeFile(filePath, FileUtils.msgRecordDir,
				MsgRecordActivity.buildExportText(parent.activity));
		if (ok) {
			Toast.makeText(parent.activity, "聊天记录导出成功", Toast.LENGTH_SHORT).show();
		} else {
			Toast.makeText(parent.activity, "聊天记录导出失败", Toast.LENGTH_SHORT).show();
		}
	}
}
