/*
 * Turns the bitrate radio choice in the monitor settings dialog into a number on the activity's
 * monitorBitrate field, where ConfirmSettingListener later reads it. An id outside the three
 * buttons leaves the value unchanged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.RadioGroup;

import com.fenrirex.mergelife.dl.R;

final class BitrateChangeListener implements RadioGroup.OnCheckedChangeListener {

    final MonitorSettingClickListener owner;

    BitrateChangeListener(MonitorSettingClickListener listener) {
        owner = listener;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbMonBrate1:
                owner.adapter.activity.monitorBitrate = 80;
                break;
            case R.id.rbMonBrate2:
                owner.adapter.activity.monitorBitrate = 150;
                break;
            case R.id.rbMonBrate3:
                owner.adapter.activity.monitorBitrate = 200;
                break;
        }
    }

}
