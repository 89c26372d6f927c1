/*
 * Saves edited trigger delays: builds a new pending Linkage with the current id and name, adds a
 * copy of each trigger with its delay taken from linkageDelays, sends it as a SetLinkageRequest
 * and shows a waiting dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.model.LinkageItem;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.msg.SetLinkageRequest;

import java.util.List;

final class SaveMembersClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    SaveMembersClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // pendingLinkageInfo is replaced, not merged, so each save starts from the current
        // linkage.
        activity.pendingLinkageInfo = new Linkage(activity.linkageInfo.getId(), activity.linkageInfo.getName());
        for (LinkageItem trigger : (List<LinkageItem>) activity.linkageInfo.getItems()) {
            LinkageItem item = new LinkageItem();
            // Copying leaves the items in linkageInfo unchanged while the new delays are applied.
            item.copyFrom(trigger);
            // Each item's delay is read from linkageDelays by id, so the map must hold every trigger
            // id; a missing id makes unboxing throw.
            item.setDelay(((Integer) activity.linkageDelays.get(Integer.valueOf(trigger.getId()))).intValue());
            activity.pendingLinkageInfo.addItem(item);
        }
        // 提交
        OutPacket message = new SetLinkageRequest(activity.username,
                activity.receiver, activity.pendingLinkageInfo);
        message.setRetries(1);
        // The request goes through getConnector with one retry.
        activity.sendRequest(activity.getClientComponent().getConnector(), message);

        // 等待
        WaitingDialog.showWithId(activity.getParent(), "请稍后...", 573);
    }

}
