/*
 * Switches alarm notification on or off. The checkbox state goes into alarmConfig, and the config
 * is saved for the account. The sound and vibrate preferences are enabled only while notification
 * is on; disabled preferences ignore clicks, so their listeners fire only then.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;

final class EnableFieldsListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    EnableFieldsListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        boolean checked = ((CheckBoxPreference)preference).isChecked();
        activity.alarmConfig.setAlarmNotify(checked);
        SettingsManager.getInstance().saveUserConfig(activity.alarmConfig, activity.account);
        // The sound and vibrate values stored in alarmConfig are left as they are, even while
        // those boxes are greyed out.
        if(checked)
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
