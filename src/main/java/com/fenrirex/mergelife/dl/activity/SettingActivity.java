/*
 * Builds the settings screen from a preference resource and trims it according to the launching
 * intent. The "network" extra keeps the server section, whose address and port fields follow the
 * shared-server checkbox. The "config" extra keeps the per-user alert section, which is loaded
 * from and saved to the current account's UserConfig through SettingsManager. Listeners attached
 * in onCreate handle later clicks, and a chosen ring file comes back through onActivityResult.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.EditTextPreference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceCategory;
import android.preference.PreferenceScreen;
import android.util.Log;
import android.view.Window;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.ActivityStack;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.util.FileUtils;

/**
 * 设置
 *
 */
public class SettingActivity extends PreferenceActivity {
    /**
     * Alert checkboxes and the ring-path entry stay null unless the intent asked for the config
     * section.
     */
    CheckBoxPreference soundPreference;
    CheckBoxPreference vibratePreference;
    private CheckBoxPreference notifyPreference;
    private CheckBoxPreference ringPreference;
    PreferenceScreen ringPathPreference;

    /**
     * Alert settings of the signed-in account; loaded in onCreate only in config mode, and saved
     * again whenever the ring path changes here.
     */
    UserConfig alarmConfig;

    /**
     * Account id used as the key for loading and saving alarmConfig.
     */
    String account;

    // 使用共享服务器时禁用服务器地址和端口设置
    final void setServerFieldsEnabled(boolean enable) {
        // Both fields are looked up by key, so the preference resource must define HomeServerIP
        // and HomeServerPort as EditTextPreference entries.
        EditTextPreference ipPreference = (EditTextPreference) findPreference("HomeServerIP");
        EditTextPreference portPreference = (EditTextPreference) findPreference("HomeServerPort");
        // The argument is the shared-server state: true disables both fields and false enables
        // them. So address and port can be edited only when no shared server is used.
        if (enable) {
            ipPreference.setEnabled(false);
            portPreference.setEnabled(false);
        } else {
            ipPreference.setEnabled(true);
            portPreference.setEnabled(true);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
            Intent data) {
        // Request code 10 with RESULT_OK carries the selected path in the ChoosedFilePath extra;
        // any other result leaves the ring setting untouched.
        if (requestCode == 10) {
            if (resultCode == RESULT_OK) {
                String filePath = data
                        .getStringExtra("ChoosedFilePath");
                // 显示文件名
                ringPathPreference.setTitle(FileUtils.getFileName(filePath));
                // Clearing the summary removes a missing-file warning that onCreate or onResume
                // may have set for the previous path.
                ringPathPreference.setSummary("");

                alarmConfig.setAlarmRingPath(filePath);
                // The new path is saved at once, under the same account key it was loaded with.
                SettingsManager.getInstance().saveUserConfig(alarmConfig, account);
            }
        }
    }

    /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is added, so this call comes
        // before the preferences are inflated.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.setting);

        // Paired with the remove in onDestroy, so the stack holds this activity only while it
        // exists.
        ActivityStack.getInstance().push(this);

        PreferenceScreen mainScreen = (PreferenceScreen) findPreference(getString(R.string.setting_key_screen));

        // 根据启动选项确定显示哪些项目
        Intent it = getIntent();
        // 显示网络设置
        if (it.getBooleanExtra("network", false)) {
            CheckBoxPreference sharedServer = (CheckBoxPreference) findPreference(getString(R.string.setting_key_sharedserver));
            sharedServer
                    .setOnPreferenceClickListener(new SharedServerClickListener(
                            this));
            // Sets the initial field state from the stored checkbox value; the click listener
            // handles later changes.
            setServerFieldsEnabled(sharedServer.isChecked());
        } else {
            // 如果没有开始该项，则删除该设置项目
            PreferenceCategory netCat = (PreferenceCategory) findPreference(getString(R.string.setting_key_network));
            // Without the network extra, the whole server category is removed from the screen.
            mainScreen.removePreference(netCat);
        }

        // 显示声音提示选项
        if (it.getBooleanExtra("config", false)) {

            // The account comes from the chat manager, so a signed-in account is needed to open
            // this screen in config mode.
            account = IMClientApp.getInstance().getChatManager().getAccount().getId();
            // 初始化个人设置
            alarmConfig = SettingsManager.getInstance().loadUserConfig(account);

            soundPreference = (CheckBoxPreference) findPreference(getString(R.string.setting_key_alarmsound));
            vibratePreference = (CheckBoxPreference) findPreference(getString(R.string.setting_key_alarmvibrate));
            notifyPreference = (CheckBoxPreference) findPreference(getString(R.string.setting_key_alarmnotify));
            ringPreference = (CheckBoxPreference) findPreference(getString(R.string.setting_key_alarmring_set));
            ringPathPreference = (PreferenceScreen) findPreference(getString(R.string.setting_key_alarmring_path));

            soundPreference.setChecked(alarmConfig.isAlarmMsgSound());
            vibratePreference.setChecked(alarmConfig.isAlarmMsgVibrate());
            notifyPreference.setChecked(alarmConfig.isAlarmNotify());
            ringPreference.setChecked(alarmConfig.isAlarmRingSet());
            String ringPath = alarmConfig.getAlarmRingPath();
            // "default" selects the built-in tone and is not a file path. Any other value is shown
            // by its file name and checked on disk; a path that no longer exists keeps its name as
            // the title and gets a summary saying the default tone will be used.
            if (ringPath.equals("default")) {
                ringPathPreference.setTitle("使用默认提示音");
            } else {
                ringPathPreference
                        .setTitle(FileUtils.getFileName(ringPath));
                if (!FileUtils.fileExists(ringPath)) {
                    ringPathPreference.setSummary("该文件已不存在，将使用默认提示音");
                }
            }

            // Sound and vibrate start disabled while notification is off, and the ring path starts
            // disabled while a custom ring is not set.
            if (!notifyPreference.isChecked()) {
                soundPreference.setEnabled(false);
                vibratePreference.setEnabled(false);
            }

            if (!ringPreference.isChecked()) {
                ringPathPreference.setEnabled(false);
            }

            soundPreference
                    .setOnPreferenceClickListener(new AlarmSoundListener(this));
            vibratePreference
                    .setOnPreferenceClickListener(new AlarmVibrateListener(this));
            notifyPreference
                    .setOnPreferenceClickListener(new EnableFieldsListener(this));
            ringPreference
                    .setOnPreferenceClickListener(new EnableViewListener(this));
            ringPathPreference
                    .setOnPreferenceClickListener(new OpenFileSelectListener(this));
        } else {
            findPreference(getString(R.string.setting_key_msgnoti));
            PreferenceCategory pc = (PreferenceCategory) findPreference(getString(R.string.setting_key_alarmnoti));
            // Without the config extra, the alert category is removed and none of the alert fields
            // or listeners are set up.
            mainScreen.removePreference(pc);
        }

        PreferenceScreen about = (PreferenceScreen) findPreference(getString(R.string.setting_key_about));
        // The about entry is wired in every mode.
        about.setOnPreferenceClickListener(new ShowDialogListener(this));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityStack.getInstance().remove(this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onResume()
     */
    @Override
    protected void onResume() {
        IMClientApp.getInstance().setCurActivity(this);
        // Both fields are null when the screen was opened without the config extra, so the recheck
        // is skipped then.
        if (alarmConfig != null && ringPathPreference != null) {
            // Rechecked on every resume because the ring file can be deleted while the screen is
            // in the background; "default" is the built-in tone, not a file.
            if (!alarmConfig.getAlarmRingPath().equals("default") && !FileUtils.fileExists(alarmConfig.getAlarmRingPath())) {
                ringPathPreference.setSummary("该文件已不存在，将使用默认提示音");
            }
        }
        super.onResume();
    }

    /*
         * (non-Javadoc)
         * 
         * @see android.app.Activity#onStart()
         */
    @Override
    protected void onStart() {
        // The application's foreground flag is set to false each time this screen starts, and to
        // true in onUserLeaveHint.
        IMClientApp.getInstance().setForeground(false);
        super.onStart();
    }

    /*
     * (non-Javadoc)
     * 
     * @see android.app.Activity#onUserLeaveHint()
     */
    @Override
    protected void onUserLeaveHint() {
        Log.d("SettingActivity", "onUserLeaveHint");
        IMClientApp.getInstance().setForeground(true);
        super.onUserLeaveHint();
    }
}
