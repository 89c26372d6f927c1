/*
 * Prepares an export of the current chat history to a text file. It builds a display label for the
 * chat partner, picks a file name not yet present in FileUtils.msgRecordDir, and shows a
 * confirmation dialog naming the target path. The chosen name goes to ExportChatConfirmListener,
 * which does the writing.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.app.ClientManager;
import com.fenrirex.mergelife.dl.model.SimpleAccount;
import com.fenrirex.mergelife.dl.model.Troop;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.FileUtils;

/**
 * 导出聊天按钮的点击监听器
 *
 */
final class ExportChatClickListener implements View.OnClickListener {
	final MsgRecordActivity activity;
	
	/**
	 * 构造
	 * @param activity
	 */
	ExportChatClickListener(MsgRecordActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		CustomDialog dialog = new CustomDialog(activity);
		ClientManager client = activity.getClientComponent();
		
		// For a troop the troop name is used, for a special code a fixed label, and otherwise the
		// account name.
		String nick = null;
        if (activity.isTroop) {
            Troop troop = client.findTroop(activity.friendId);
            if (troop != null) {
                nick = troop.getName();
            }
        } else {
            if (!AppUtils.isSpecialCode(activity.friendId)) {
                SimpleAccount account = client.findAccount(activity.friendId);
                if (account != null) {
                    nick = account.getName();
                }
            } else {
                nick = "系统消息";
            }
        }
        
        nick = nick + "(" + activity.friendId + ")";
        
        String fileName = nick + ".txt";
        // Suffixes count up from 1 until a free name is found. For example, if "A(5).txt" exists,
        // the next tries are "A(5)(1).txt" and then "A(5)(2).txt".
        for (int i = 1; FileUtils.fileExistsIn(fileName, FileUtils.msgRecordDir); i++) {
            fileName = nick + "(" + i + ")" + ".txt";
        }
		
		dialog.setTitleText("导出聊天记录");
		dialog.setMessage("确定将聊天记录导出到" + FileUtils.msgRecordDir + fileName);
		dialog.setPositiveButton("确定", new ExportChatConfirmListener(this, dialog, fileName));
		dialog.setNegativeButton("取消", new ExportChatCancelListener(this, dialog));
		dialog.show();
	}
}
