/*
 * Saves the chosen linkage members: only settings rows marked selected are added to a new pending
 * Linkage with the current id and name, which is sent as a SetLinkageRequest, followed by a
 * waiting dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.msg.SetLinkageRequest;

import java.util.List;

/**
 * 保存集控数据
 */
final class SaveSelectionClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    /**
     * 保存集控数据
     * 
     * @param activity
     */
    SaveSelectionClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 保存集控数据
     */
    @Override
    public void onClick(View view) {
        // 生成待提交数据
        activity.pendingLinkageInfo = new Linkage(activity.linkageInfo.getId(), activity.linkageInfo.getName());
        LinkageSettingAdapter modelAdapter = (LinkageSettingAdapter) activity.settingListView.getAdapter();
        // If rows 0 and 2 of three are selected, the pending linkage holds those two models in
        // list order; with none selected its item list is empty.
        for (LinkageSettingItem item : (List<LinkageSettingItem>) modelAdapter.getList()) {
            if (item.selected) {
                // The row's model is passed to addItem as is.
                activity.pendingLinkageInfo.addItem(item.model);
            }
        }
        // 提交
        OutPacket message = new SetLinkageRequest(activity.username,
                activity.receiver, activity.pendingLinkageInfo);
        message.setRetries(1);
        // Uses the same connector, retry count and waiting dialog id 573 as the delay save.
        activity.sendRequest(activity.getClientComponent().getConnector(), message);

        // 等待
        WaitingDialog.showWithId(activity.getParent(), "请稍后...", 573);
    }

}
