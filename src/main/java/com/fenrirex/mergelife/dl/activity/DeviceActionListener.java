/*
 * Handles every command button that DeviceListAdapter.bindItemTag tags. It reads the
 * HomeManageItem tag on the clicked view, builds an outgoing request for that row's device and
 * sends it through the activity's connector. On alarm rows, command codes pick a set, cancel or
 * linkage request; every other type sends a generic control request that carries the command code
 * as text.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.model.Linkage;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.msg.DeviceControlRequest;
import com.fenrirex.mergelife.dl.msg.CancelAlarmRequest;
import com.fenrirex.mergelife.dl.msg.SetAlarmRequest;
import com.fenrirex.mergelife.dl.msg.GetLinkageRequest;

import java.util.ArrayList;

final class DeviceActionListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    DeviceActionListener(DeviceListAdapter ad) {
        adapter = ad;
    }

    @Override
    public void onClick(View v) {
        // bindItemTag created this tag, so it holds the row position, device id, view id and
        // command code of the clicked button.
        HomeManageItem tag = (HomeManageItem) v.getTag();
        if (tag.viewId == R.id.btnDevSet) {
            String title = (String) ((ArrayList) ((ArrayList) adapter.data.get(adapter.currentType))
                    .get(tag.position)).get(1);
            // temperatures is keyed by the row name (column 1), the same key the plus and minus
            // listeners write. Those listeners keep values within 18..27, which gives commands "6"
            // to "15"; for example, 24 gives "12".
            Integer temp = (Integer) adapter.temperatures.get(title);
            if (temp == null)
                temp = Integer.parseInt(adapter.context.getResources().getString(R.string.default_temp));
            // set command: 6 plus the temperature's offset from 18
            tag.command = (temp + 6 - 18) + "";
        }

        OutPacket op = null;
        // The branch reads the activity's currentType, not the adapter's.
        if (adapter.activity.currentType == DeviceType.ALARM) {
            if (tag.command.equals("1")) {
                op = new SetAlarmRequest(adapter.activity.username, adapter.activity.authPwd, adapter.activity.receiver, tag.deviceId);
            } else if (tag.command.equals("0")) {
                op = new CancelAlarmRequest(
                        adapter.activity.username, adapter.activity.authPwd,
                        adapter.activity.receiver, tag.deviceId);
            } else if (tag.command.equals("2")) {
                // Stores the pending linkage target on the activity before the request goes out.
                // In this case the waiting dialog is shown instead, and the early return skips
                // recording the send time and showing the wait layout below.
                adapter.activity.linkageInfo = new Linkage(Integer.parseInt(tag.deviceId), 1);
                op = new GetLinkageRequest(
                        adapter.activity.username, adapter.activity.receiver, tag.deviceId);
                op.setRetries(1);
                adapter.activity.sendPacket(adapter.activity.getClientComponent()
                        .getConnector(), op);

                WaitingDialog
                        .showWithId(adapter.activity.getParent(), "正在获取联动信息...",
                                575);
                return;
            }
        } else {
            op = new DeviceControlRequest(
                    adapter.activity.username, adapter.activity.authPwd,
                    adapter.activity.receiver, tag.deviceId, tag.command);
        }
        op.setRetries(1);
        adapter.activity.sendPacket(
                adapter.activity.getClientComponent().getConnector(), op);
        // Records when the command went out and shows the wait layout. The linkage branch above
        // returns before reaching this.
        adapter.activity.sendTimeMillis = System.currentTimeMillis();
        adapter.activity.waitLayout.setVisibility(View.VISIBLE);

    }

}
