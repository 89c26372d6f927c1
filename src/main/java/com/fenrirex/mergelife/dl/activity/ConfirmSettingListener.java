/*
 * Applies the monitor settings chosen in the dialog. It closes the dialog and passes fps, bitrate
 * and resolution for the current receiver to the JLTun layer. It then copies the same three values
 * into the loaded UserConfig and saves it under the current username.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.jni.JLTun;

final class ConfirmSettingListener implements View.OnClickListener {
    private final CustomDialog dialog;
    private final UserConfig monitorSetting;
    final MonitorSettingClickListener owner;

    ConfirmSettingListener(MonitorSettingClickListener listener,
                           CustomDialog dialog, UserConfig monitorSetting) {
        this.dialog = dialog;
        owner = listener;
        this.monitorSetting = monitorSetting;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // MonitorSettingClickListener filled these activity fields, and the resolution and bitrate
        // radio listeners then changed them, so they hold the dialog's final choice.
        JLTun.setMonitorParam(owner.adapter.activity.receiver,
                owner.adapter.activity.monitorFps, owner.adapter.activity.monitorBitrate,
                owner.adapter.activity.monitorResolution);

        monitorSetting.setMonitorFps(owner.adapter.activity.monitorFps);
        monitorSetting.setMonitorResolution(owner.adapter.activity.monitorResolution);
        monitorSetting.setMonitorBandrate(owner.adapter.activity.monitorBitrate);
        SettingsManager.getInstance().saveUserConfig(monitorSetting, owner.adapter.activity.username);
    }
}
