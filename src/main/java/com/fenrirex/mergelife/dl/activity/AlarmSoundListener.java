/*
 * Persists the alarm-sound checkbox at once: each click copies the box's checked state into the
 * activity's shared alarmConfig, then saves that whole config under the activity's account.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;

/**
 * Saves the alarm sound setting for this account as soon as it is toggled.
 */
final class AlarmSoundListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    AlarmSoundListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        activity.alarmConfig.setAlarmMsgSound(((CheckBoxPreference)preference).isChecked());
        SettingsManager.getInstance().saveUserConfig(activity.alarmConfig, activity.account);
        // False reports the click as not consumed, so the preference's own click handling goes on.
        return false;
    }
}
