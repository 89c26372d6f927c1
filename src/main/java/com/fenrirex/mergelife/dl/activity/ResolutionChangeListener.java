/*
 * Keeps the activity's monitorResolution in step with the resolution radio group and limits
 * bitrate at the smallest size. Choosing 176 stores 1 and disables the highest bitrate button.
 * Choosing 320 or 640 stores 2 or 4 and enables that button again.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrirex.mergelife.dl.R;

final class ResolutionChangeListener implements RadioGroup.OnCheckedChangeListener {
    private final RadioGroup bitrateGroup;
    private final RadioButton highBitrateButton;
    final MonitorSettingClickListener owner;

    ResolutionChangeListener(MonitorSettingClickListener owner, RadioGroup bitrateGroup,
                             RadioButton highBitrateButton) {
        this.owner = owner;
        this.bitrateGroup = bitrateGroup;
        this.highBitrateButton = highBitrateButton;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.rbMonResol_176:
                owner.adapter.activity.monitorResolution = 1;
                // If 200 was chosen, the middle button is checked first. That runs
                // BitrateChangeListener and sets monitorBitrate to 150, so the disabled choice
                // does not stay active.
                if (owner.adapter.activity.monitorBitrate == 200) {
                    bitrateGroup.check(R.id.rbMonBrate2);
                }
                highBitrateButton.setEnabled(false);
                break;
            case R.id.rbMonResol_320:
                owner.adapter.activity.monitorResolution = 2;
                highBitrateButton.setEnabled(true);
                break;
            case R.id.rbMonResol_640:
                owner.adapter.activity.monitorResolution = 4;
                highBitrateButton.setEnabled(true);
                break;
        }
    }
}
