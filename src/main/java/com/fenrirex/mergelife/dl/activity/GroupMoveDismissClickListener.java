/*
 * Closes the group-move dialog without sending a move request; the activity's pending group choice
 * is left as it is.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 移动分组取消listener
 */
final class GroupMoveDismissClickListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final FriendsListActivity activity;

    /**
     * 移动分组取消
     * 
     * @param activity
     * @param dialog
     */
    GroupMoveDismissClickListener(FriendsListActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * 移动分组取消点击响应
     */
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
