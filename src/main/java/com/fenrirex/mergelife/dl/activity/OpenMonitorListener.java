/*
 * Starts HomeMonitorActivity for the activity's current receiver and username, passed as the
 * "MonitorObject" and "MonitorUser" extras. The clicked row's position is not passed, so every
 * monitor row opens the same target.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenMonitorListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    OpenMonitorListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                HomeMonitorActivity.class);
        intent.putExtra("MonitorObject", adapter.activity.receiver);
        intent.putExtra("MonitorUser", adapter.activity.username);
        adapter.activity.startActivity(intent);
    }

}
