/*
 * Opens the monitor settings dialog from a monitor row. It loads the user's saved config, copies
 * fps, resolution and bitrate into activity fields and preselects the matching radio buttons. It
 * then attaches listeners that write later choices back to those fields. ConfirmSettingListener
 * sends and saves the fields, while CancelSettingListener only closes the dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class MonitorSettingClickListener implements View.OnClickListener {

    final DeviceListAdapter adapter;

    MonitorSettingClickListener(DeviceListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        // The config is loaded by username, the same key ConfirmSettingListener uses when it
        // saves.
        final UserConfig monitorSetting = SettingsManager.getInstance().loadUserConfig(adapter.activity.username);
        adapter.activity.monitorFps = monitorSetting.getMonitorFps();
        adapter.activity.monitorResolution = monitorSetting.getMonitorResolution();
        adapter.activity.monitorBitrate = monitorSetting.getMonitorBandrate();
        LayoutInflater inflater = (LayoutInflater) adapter.activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout view = (LinearLayout) inflater.inflate(
                R.layout.monitor_param_setting, null);

        view.findViewById(R.id.rgMonitorFps);
        RadioGroup resolutionGroup = (RadioGroup) view
                .findViewById(R.id.rgMonitorResolution);
        RadioGroup bitrateGroup = (RadioGroup) view
                .findViewById(R.id.rgMonitorBandrate);
        RadioButton highBitrateButton = (RadioButton) view.findViewById(R.id.rbMonBrate3);

        // Frame rate is set to 10 whatever the saved value, and no handler in the dialog changes
        // it.
        adapter.activity.monitorFps = 10;
        // A saved resolution of 0 is treated as unset and becomes 2 with the 320 button. Values 2
        // and 4 select 320 and 640, and any other value selects 176 while leaving the field as
        // loaded.
        if (adapter.activity.monitorResolution == 0) {
            adapter.activity.monitorResolution = 2;
            resolutionGroup.check(R.id.rbMonResol_320);
        } else if (adapter.activity.monitorResolution == 2) {
            resolutionGroup.check(R.id.rbMonResol_320);
        } else if (adapter.activity.monitorResolution == 4) {
            resolutionGroup.check(R.id.rbMonResol_640);
        } else {
            resolutionGroup.check(R.id.rbMonResol_176);
        }

        // Bitrate follows the same pattern: 0 becomes 150, while 150 and 200 select their own
        // buttons. Any other value, such as 80, selects the lowest button and is kept.
        if (adapter.activity.monitorBitrate == 0) {
            adapter.activity.monitorBitrate = 150;
            bitrateGroup.check(R.id.rbMonBrate2);
        } else if (adapter.activity.monitorBitrate == 150) {
            bitrateGroup.check(R.id.rbMonBrate2);
        } else if (adapter.activity.monitorBitrate == 200) {
            bitrateGroup.check(R.id.rbMonBrate3);
        } else {
            bitrateGroup.check(R.id.rbMonBrate1);
        }

        // Listeners are attached only after the initial check calls, so preselecting does not run
        // them. Later, the resolution listener can move the bitrate group, which in turn runs the
        // bitrate listener.
        resolutionGroup.setOnCheckedChangeListener(new ResolutionChangeListener(this, bitrateGroup, highBitrateButton));
        bitrateGroup.setOnCheckedChangeListener(new BitrateChangeListener(this));

        // The dialog is built on the activity's parent.
        final CustomDialog dialog = new CustomDialog(adapter.activity
                .getParent());
        dialog.setTitleText("视频监控设置");
        dialog.setCustomView(view);
        dialog.setDimmed();
        dialog.setPositiveButton("设置", new ConfirmSettingListener(this, dialog, monitorSetting));
        dialog.setNegativeButton("取消", new CancelSettingListener(this, dialog));
        dialog.show();
    }
}
