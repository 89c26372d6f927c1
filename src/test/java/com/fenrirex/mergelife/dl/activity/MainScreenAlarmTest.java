/*
 * Logs in through HomeTestSupport to reach the home list, then has StubAlarms push presence
 * changes and an alarm over the server. It checks that the list, an alarm dialog and the alarm log
 * react. StubAlarms is installed on the server HomeTestSupport built before login. Every media
 * source gets a 1000 ms duration with no preparation delay, so any playback the app starts can
 * prepare. tearDown closes the app's links before the server.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.stubs.StubAlarms;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;

/**
 * A user logged in through the login screen, on the main tabs with the home list (the stand-in
 * serves the chat login and, on a second link, the home server): alarms, home presence and
 * network changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAlarmTest {

    private HomeTestSupport support;
    private StubAlarms alarms;
    private final Application app = RuntimeEnvironment.getApplication();
    private SmartHomeActivity homes;

    @Before
    public void setUp() throws Exception {
        support = new HomeTestSupport();
        alarms = StubAlarms.install(support.server);
        // The media info is set before login, so it is in place before any alarm arrives.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
        homes = support.loginToHomes();
    }

    @After
    public void tearDown() {
        support.close();
    }

    /** The state the home list shows for a home. */
    private String stateOf(String home) {
        // Scans the children of group 0, matching the home id stored under childKeys[0] and
        // returning the state under childKeys[1]. It returns null when the home is not listed.
        for (int i = 0; i < homes.homeAdapter.getChildrenCount(0); i++) {
            Map row = (Map) homes.homeAdapter.getChild(0, i);
            if (home.equals(row.get(homes.childKeys[0]))) {
                return (String) row.get(homes.childKeys[1]);
            }
        }
        return null;
    }

    @Test
    public void homePresencePushesTurnAHomeOnlineThenOffline() throws Exception {
        // Home 8002 starts at 0. One presence push for user 10001 turns it to 1 and another turns
        // it back to 0. Each push is applied asynchronously, hence the waits.
        assertEquals("0", stateOf("8002"));
        alarms.presence(support.box, "10001", "8002", true);
        await(() -> "1".equals(stateOf("8002")));
        alarms.presence(support.box, "10001", "8002", false);
        await(() -> "0".equals(stateOf("8002")));
    }

    @Test
    public void anAlarmFromTheHomeLinkIsAcknowledgedAndShownOverTheMainScreen() throws Exception {
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());

        // The acknowledgement puts user and home, joined by $, in one bracket and the device id in
        // a second: [10001$8001][41] for this alarm.
        assertEquals("[10001$8001][41]", alarms.acks().get(0));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("门磁", ((TextView) dialog.findViewById(R.id.device)).getText().toString());
        // the "alarm log" button opens the log
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(AlarmLogActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void networkChangesTurnReconnectingOffAndOn() throws Exception {
        // This is the same network check as the background login test, run here with the home list
        // open.
        TestSupport.assertReconnectFollowsTheNetwork(app);
    }
}
