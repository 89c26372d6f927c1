/*
 * Opens FileSelectActivity to pick an alarm ring file. When the current ring path lies under
 * FileUtils.externalDir, the picker starts in that path's folder. The result comes back to
 * SettingActivity with request code 10.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.preference.Preference;

import com.fenrirex.mergelife.util.FileUtils;

/**
 * 文件名：OpenFileSelectListener.java
 * 功能：文件选择器监听器
 * 
 *
 */
final class OpenFileSelectListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    OpenFileSelectListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        Intent intent = new Intent(activity, FileSelectActivity.class);
        // getAlarmRingPath must not be null, or startsWith throws.
        String ringPath = activity.alarmConfig.getAlarmRingPath();
        if(ringPath.startsWith(FileUtils.externalDir))
            intent.putExtra("InitFilePath", ringPath.substring(0, ringPath.lastIndexOf("/")));
        activity.startActivityForResult(intent, 10);
        return false;
    }
}
