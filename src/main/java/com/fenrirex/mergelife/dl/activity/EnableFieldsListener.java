package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;

/**
 * Master alarm switch: saves the flag and enables the sound and vibrate options only while alarms
 * are on.
 */
final class EnableFieldsListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    EnableFieldsListener(SettingActivity settingactivity)
    {
        super();
        activity = settingactivity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        boolean flag = ((CheckBoxPreference)preference).isChecked();
        activity.alarmConfig.setAlarmNotify(flag);
        // The setting is saved before the dependent options are updated, so it is stored even
        // though the user can no longer change those options.
        SettingsManager.getInstance().saveUserConfig(activity.alarmConfig, activity.account);
        if(flag)
        {
            activity.soundPreference.setEnabled(true);
            activity.vibratePreference.setEnabled(true);
        } else
        {
            activity.soundPreference.setEnabled(false);
            activity.vibratePreference.setEnabled(false);
        }
        return false;
    }
}
