/*
 * Closes the given dialog when its button is clicked; the stored activity is not used by the
 * click.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

// 弹框的处理监听类，只需要关闭即可
final class DialogDismissListener implements View.OnClickListener {
	
	private final CustomDialog dialog;
	final HomeMonitorActivity activity;

	DialogDismissListener(HomeMonitorActivity activity, CustomDialog customDialog)
	{
		this.activity = activity;
		dialog = customDialog;
	}
	
	public void onClick(View v)
	{
		dialog.dismiss();
	} 
}
