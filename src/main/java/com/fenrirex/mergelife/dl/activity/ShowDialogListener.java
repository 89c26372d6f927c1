/*
 * Each click on this preference opens a new AboutDialog on SettingActivity; returning false leaves
 * the click unconsumed.
 */
package com.fenrirex.mergelife.dl.activity;

import android.preference.Preference;

import com.fenrirex.mergelife.dl.ui.AboutDialog;

final class ShowDialogListener implements Preference.OnPreferenceClickListener {
    final SettingActivity activity;

    ShowDialogListener(SettingActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public boolean onPreferenceClick(Preference preference)
    {
        (new AboutDialog(activity)).show();
        return false;
    }
}
