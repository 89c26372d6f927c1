/*
 * Closes the friends-list dialog it was built with when clicked, sending no request and changing
 * no activity state.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 取消listener
 */
final class FriendsListDismissClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final FriendsListActivity activity;

    /**
     * 取消并关闭对话框
     * 
     * @param activity
     * @param dialog
     */
    FriendsListDismissClickListener(FriendsListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 取消 点击响应
     */
    @Override
    public void onClick(View v) {
        // Dismissing alone cancels whatever action the dialog offered.
        dialog.dismiss();
    }
}
