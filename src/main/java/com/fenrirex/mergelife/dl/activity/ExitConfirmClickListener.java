/*
 * Asks the user to confirm leaving the current home control screen; the dialog's cancel and
 * confirm buttons are handled by ExitCancelClickListener and ExitOkClickListener.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.AlertDialog;
import android.view.View;

import com.fenrirex.mergelife.dl.R;

/**
 * 退出确认
 */
final class ExitConfirmClickListener implements View.OnClickListener {
    /**
     * Package-visible so ExitOkClickListener can reach the activity through this listener.
     */
    final HomeManageActivity activity;

    /**
     * 退出确认
     * 
     * @param activity
     */
    ExitConfirmClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 退出确认
     */
    @Override
    public void onClick(View v) {
        // The dialog is built on the parent activity, not on this one.
        new AlertDialog.Builder(activity.getParent()).setIcon(
                R.drawable.dialog_icon_warning)
                .setTitle("返回家庭列表").setMessage("确定要退出当前控制？")
                .setNegativeButton("取消", new ExitCancelClickListener(this))
                .setPositiveButton("确定", new ExitOkClickListener(this)).show();
    }
}
