/*
 * Confirms moving a friend to the group picked in the group dialog. A request is sent only when
 * the pending choice differs from the current group and that group still exists; the dialog closes
 * in every case.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.model.Group;
import com.fenrirex.mergelife.dl.msg.MoveFriendRequest;

/**
 * 分组移动确认listener
 */
final class GroupMoveConfirmClickListener implements View.OnClickListener {
    private final FriendsListActivity activity;
    private final CustomDialog dialog;
    private final String friendId;

    /**
     * 分组移动确认listener
     * 
     * @param activity
     * @param dialog
     * @param friendId
     */
    GroupMoveConfirmClickListener(FriendsListActivity activity, String friendId, CustomDialog dialog) {
        this.activity = activity;
        this.friendId = friendId;
        this.dialog = dialog;
    }

    /**
     * 分组移动确认 点击响应
     */
    @Override
    public void onClick(View v) {
        // Equal indexes mean the friend stays in its group, so nothing is sent.
        if (activity.selectedGroupIndex != activity.pendingGroupIndex) {
            Group group = activity.getClientComponent()
                    .getGroup(activity.pendingGroupIndex);
            // A null lookup for the pending index is reported with a toast instead of a request.
            if (null == group) {
                Toast.makeText(activity, "操作异常：该分组已经不存在", Toast.LENGTH_SHORT).show();
            } else {
                // The request carries the group's id, not its list index.
                MoveFriendRequest message = new MoveFriendRequest(activity.account, friendId, group.getId());
                activity.sendRequest(activity.getClientComponent().getHomeConnector(), message);
            }
        }
        dialog.dismiss();
    }
}
