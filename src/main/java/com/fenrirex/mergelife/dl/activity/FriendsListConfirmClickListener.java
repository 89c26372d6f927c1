package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.msg.DeleteFriendRequest;

/**
 * 删除确认listener
 */
final class FriendsListConfirmClickListener implements View.OnClickListener {
    private final FriendsListActivity activity;
    private final CustomDialog dialog;
    private final String label;

    /**
     * 删除确认
     * 
     * @param activity
     * @param dialog
     * @param label
     */
    FriendsListConfirmClickListener(FriendsListActivity activity, String label, CustomDialog dialog) {
        this.activity = activity;
        this.label = label;
        this.dialog = dialog;
    }

    /**
     * 删除确认点击响应
     */
    @Override
    public void onClick(View v) {
        // The query is built from the activity's account and the label given at construction, and
        // is sent before the dialog closes.
        DeleteFriendRequest query = new DeleteFriendRequest(activity.account, label);
        activity.sendRequest(activity.getClientComponent().getHomeConnector(), query);
        dialog.dismiss();
    }
}
