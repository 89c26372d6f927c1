/*
 * Switches the settings list between two display modes as the radio selection changes: mode 0 when
 * rbEquipType is checked, mode 1 for any other id.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.RadioGroup;

import com.fenrirex.mergelife.dl.R;

/**
 * 设备类型选择
 */
final class EquipTypeCheckedListener implements RadioGroup.OnCheckedChangeListener {
    private final HomeManageActivity activity;

    /**
     * 设备类型选择
     * 
     * @param activity
     */
    EquipTypeCheckedListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 按选中的类型切换显示
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // The adapter is fetched on every change, so settingListView must already hold a
        // LinkageSettingAdapter.
        LinkageSettingAdapter adapter = ((LinkageSettingAdapter) activity.settingListView.getAdapter());
        if (checkedId == R.id.rbEquipType) {
            adapter.setMode(0);
        } else {
            adapter.setMode(1);
        }
    }
}
