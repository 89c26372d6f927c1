/*
 * Runs when exit is confirmed: records return code 1003 on the activity, then pops the current
 * activity from HomeGroup and destroys the one registered as HomeManageActivity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

/**
 * 退出ok
 */
final class ExitOkClickListener implements DialogInterface.OnClickListener {
    private final ExitConfirmClickListener listener;

    /**
     * 退出ok
     * 
     * @param listener
     */
    ExitOkClickListener(ExitConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * 退出ok
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 设置返回码
        listener.activity.exitCode = 1003;
        // 退出当前控制
        HomeGroup.getInstance().popActivity();
        // 退出主页控制
        HomeGroup.getInstance().destroyActivity("HomeManageActivity");
    }
}
