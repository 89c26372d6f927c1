/*
 * On confirm, dismisses the dialog first and then finishes the monitor activity, ending the
 * screen.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

// 退出确认框的监听类，点击确定后关闭窗口
final class ExitDialogConfirmListener implements View.OnClickListener {
	
	private final CustomDialog dialog;
	final HomeMonitorActivity activity;

	ExitDialogConfirmListener(HomeMonitorActivity activity, CustomDialog customDialog)
	{
		this.activity = activity;
		dialog = customDialog;
	}
	
	public void onClick(View v)
	{
		dialog.dismiss();
		activity.finish();
	} 
}
