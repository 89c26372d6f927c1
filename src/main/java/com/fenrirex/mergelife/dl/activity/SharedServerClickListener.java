/*
 * On each click of this checkbox preference, SettingActivity.setServerFieldsEnabled receives its
 * checked state; nothing is saved here and the click is not consumed.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.CheckBoxPreference;
import android.preference.Preference;

final class SharedServerClickListener implements Preference.OnPreferenceClickListener {
   final  SettingActivity activity;

    SharedServerClickListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }
    
    public boolean onPreferenceClick(Preference preference)
    {
        activity.setServerFieldsEnabled(((CheckBoxPreference)preference).isChecked());
        return false;
    }
}
