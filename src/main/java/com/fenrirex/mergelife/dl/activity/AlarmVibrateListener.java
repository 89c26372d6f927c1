/*
 * Persists the alarm-vibrate checkbox at once: each click writes the box's checked state into the
 * activity's shared alarmConfig, then saves the whole config for the activity's account.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;

/**
 * Saves the alarm vibrate setting for this account as soon as it is toggled.
 */
final class AlarmVibrateListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    AlarmVibrateListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        // Works only on a CheckBoxPreference; the cast fails on any other preference type.
        activity.alarmConfig.setAlarmMsgVibrate(((CheckBoxPreference)preference).isChecked());
        SettingsManager.getInstance().saveUserConfig(activity.alarmConfig, activity.account);
        return false;
    }
}
