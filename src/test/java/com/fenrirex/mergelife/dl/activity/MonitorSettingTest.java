/*
 * Enters home 8001 through HomeTestSupport and presses the monitor button, then works the first
 * row of the device list. The monitor and playback buttons start their screens, and the monitor
 * screen receives the home and the user. The settings dialog saves resolution and bitrate into the
 * user's local config. The server is closed in finally, so a failed assertion does not leave it
 * running.
 */
package com.fenrirex.mergelife.dl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera row of a home's device list: monitor, playback and the monitor settings. */
@RunWith(RobolectricTestRunner.class)
public class MonitorSettingTest {

    @Test
    public void cameraRowOpensTheScreensAndSettingsGetTheirResult() throws Exception {
        HomeTestSupport home = new HomeTestSupport();
        try {
            HomeManageActivity manage = home.enterHome();
            manage.monitorButton.performClick();
            // Row 0 is built straight from the adapter, outside the list, so its buttons can be
            // clicked directly.
            View row = manage.deviceAdapter.getView(0, null, manage.devListView);
            assertEquals("1. 主摄像头", ((TextView) row.findViewById(R.id.tvDevName)).getText().toString());

            row.findViewById(R.id.btnMonitor).performClick();
            Intent monitor = shadowOf(home.app).getNextStartedActivity();
            assertEquals(HomeMonitorActivity.class.getName(), monitor.getComponent().getClassName());
            // The monitor intent carries the home id 8001 and the logged-in user 10001 as extras.
            assertEquals("8001", monitor.getStringExtra("MonitorObject"));
            assertEquals("10001", monitor.getStringExtra("MonitorUser"));
            row.findViewById(R.id.btnMonitorPlayback).performClick();
            Intent playback = shadowOf(home.app).getNextStartedActivity();
            assertEquals(MonitorVideoActivity.class.getName(), playback.getComponent().getClassName());

            row.findViewById(R.id.btnMonitorSetting).performClick();
            Dialog dialog = ShadowDialog.getLatestDialog();
            // The resolution passes through 176 and ends on 640. The third bitrate is checked to
            // be enabled at 640 before it is picked.
            dialog.findViewById(R.id.rbMonResol_176).performClick();
            dialog.findViewById(R.id.rbMonResol_640).performClick();
            assertTrue(dialog.findViewById(R.id.rbMonBrate3).isEnabled());
            dialog.findViewById(R.id.rbMonBrate3).performClick();
            dialog.findViewById(android.R.id.button1).performClick();
            // The save completes asynchronously, so the test waits for its toast before reading
            // the config.
            TestSupport.await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
            UserConfig saved = SettingsManager.getInstance().loadUserConfig("10001");
            // The stored codes are 4 for the 640 resolution and 200 for the third bitrate choice.
            assertEquals(4, saved.getMonitorResolution());
            assertEquals(200, saved.getMonitorBandrate());
        } finally {
            home.server.close();
        }
    }
}
