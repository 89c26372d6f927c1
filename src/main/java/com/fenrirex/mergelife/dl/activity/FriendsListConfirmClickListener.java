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
    private final String friendId;

    /**
     * 删除确认
     * 
     * @param activity
     * @param dialog
     * @param friendId
     */
    FriendsListConfirmClickListener(FriendsListActivity activity, String friendId, CustomDialog dialog) {
        this.activity = activity;
        this.friendId = friendId;
        this.dialog = dialog;
    }

    /**
     * 删除确认点击响应
     */
    @Override
    public void onClick(View v) {
        // The query is built from the activity's account and the friend's id given at construction,
        // and is sent before the dialog closes.
        DeleteFriendRequest query = new DeleteFriendRequest(activity.account, friendId);
        activity.sendRequest(activity.getClientComponent().getHomeConnector(), query);
        dialog.dismiss();
    }
}
