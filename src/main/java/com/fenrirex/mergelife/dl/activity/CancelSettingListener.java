/*
 * Closes the monitor settings dialog without sending or saving anything. Values the radio
 * listeners already wrote to the activity fields stay there until the settings dialog is opened
 * again and reloads them from the saved config.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class CancelSettingListener implements View.OnClickListener {
    private final CustomDialog dialog;
    final MonitorSettingClickListener owner;

    CancelSettingListener(MonitorSettingClickListener listener,
                          CustomDialog dialog) {
        this.dialog = dialog;
        owner = listener;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
