/*
 * Raises an air-conditioner row's temperature by one, up to 27. It parses the shown text, updates
 * it and stores the new value in the adapter's temperatures map under the row name.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class TempIncreaseListener implements View.OnClickListener {

    final DeviceListAdapter adapter;
    private final HomeManageFullHolder holder;

    TempIncreaseListener(DeviceListAdapter adapter, HomeManageFullHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int temp = Integer.parseInt(holder.temperatureText.getText().toString());
        // For example, 26 becomes 27 and is stored, while a click at 27 changes nothing.
        if (temp < 27) {
            holder.temperatureText.setText((temp + 1) + "");
            adapter.temperatures.put(holder.titleView.getText().toString(), (temp + 1));
        }
    }

}
