/*
 * Starts MonitorVideoActivity with only the current username, as the "MonitorUser" extra. Like the
 * live monitor button, it does not depend on which monitor row was clicked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenVideoListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    OpenVideoListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(adapter.activity,
                MonitorVideoActivity.class);
        intent.putExtra("MonitorUser", adapter.activity.username);
        adapter.activity.startActivity(intent);
    }

}
