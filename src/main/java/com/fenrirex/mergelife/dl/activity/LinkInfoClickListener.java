/*
 * Requests the current linkage's details for this user and receiver over the connector, then shows
 * a waiting dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.msg.GetLinkageRequest;

/**
 * 显示联动详细
 */
final class LinkInfoClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    /**
     * 显示联动详细
     * 
     * @param activity
     */
    LinkInfoClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示联动详细
     */
    @Override
    public void onClick(View v) {
        // The linkage id is sent as its decimal string, so id 7 becomes "7".
        GetLinkageRequest request = new GetLinkageRequest(
                activity.username, activity.receiver, activity.linkageInfo.getId() + "");
        request.setRetries(1);
        activity.sendRequest(activity.getClientComponent().getConnector(), request);

        // The dialog is shown on the parent activity under id 575.
        WaitingDialog.showWithId(activity.getParent(), "正在获取联动信息...", 575);
    }

}
