package com.fenrirex.mergelife.dl.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrirex.mergelife.dl.R;

/**
 * Keeps the resolution code in step with the radio choice and limits the bitrate choices to match.
 */
final class ResolutionChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final RadioGroup r3;
    private final RadioButton btt;
    final MonitorSettingClickListener owner;

    ResolutionChangeListener(MonitorSettingClickListener a, RadioGroup r3,
                             RadioButton btt) {
        owner = a;
        this.r3 = r3;
        this.btt = btt;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // At the 176 resolution, a bitrate of 200 is moved down to the second option and the
            // third option is disabled.
            case R.id.rbMonResol_176:
                owner.adapter.activity.monitorResolution = 1;
                if (owner.adapter.activity.monitorBitrate == 200) {
                    r3.check(R.id.rbMonBrate2);
                }
                btt.setEnabled(false);
                break;
            case R.id.rbMonResol_320:
                owner.adapter.activity.monitorResolution = 2;
                btt.setEnabled(true);
                break;
            case R.id.rbMonResol_640:
                owner.adapter.activity.monitorResolution = 4;
                btt.setEnabled(true);
                break;
        }
    }
}
