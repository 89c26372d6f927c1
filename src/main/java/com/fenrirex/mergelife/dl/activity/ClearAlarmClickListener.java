/*
 * Asks for confirmation before the alarm log is cleared. Each click builds a fresh dimmed dialog.
 * Its confirm button goes to ClearAlarmConfirmListener and its cancel button to DismissListener,
 * and both get this listener and the dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 清空报警信息按钮的点击监听器
 *
 */
final class ClearAlarmClickListener implements View.OnClickListener {
	final AlarmLogActivity activity;

	/**
	 * 构造
	 * @param activity
	 */
	ClearAlarmClickListener(AlarmLogActivity activity) {
		this.activity = activity;
	}

	/**
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {

		CustomDialog dialog = new CustomDialog(activity);
		dialog.setTitleText("注意");
		dialog.setMessage("确定要清空报警信息?");

		dialog.setPositiveButton("确定", new ClearAlarmConfirmListener(this, dialog));
		dialog.setNegativeButton("取消", new DismissListener(this, dialog));


		dialog.setDimmed();
		dialog.show();
	}

}
