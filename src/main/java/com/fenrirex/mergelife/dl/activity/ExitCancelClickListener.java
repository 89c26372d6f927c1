/*
 * Handles the negative button of the exit confirmation dialog by taking no action, so the dialog
 * just closes and the current control screen stays open.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

/**
 * 退出取消
 */
final class ExitCancelClickListener implements DialogInterface.OnClickListener {
    private final ExitConfirmClickListener listener;

    /**
     * 退出取消
     * @param listener
     */
    ExitCancelClickListener(ExitConfirmClickListener listener) {
        this.listener = listener;
    }

    /**
     * 退出取消
     */
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // do nothing
    }
}
