/*
 * Saves the custom-ring switch into alarmConfig for the account and enables ringPathPreference
 * only while the box is checked.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;

final class EnableViewListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    EnableViewListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        boolean checked = ((CheckBoxPreference)preference).isChecked();
        activity.alarmConfig.setAlarmRingSet(checked);
        SettingsManager.getInstance().saveUserConfig(activity.alarmConfig, activity.account);
        // The enabled state mirrors checked; unchecking keeps the stored ring path.
        if(checked)
            activity.ringPathPreference.setEnabled(true);
        else
            activity.ringPathPreference.setEnabled(false);
        return false;
    }
}
