/*
 * Checks how a logged-in client handles alarms raised through StubAlarms on a StubServer. The
 * client sends back an acknowledgement and writes an alarm_log row to home_db. It then shows a
 * dialog with sound and vibration, posts a notification when the app is in the background, or
 * leaves the alarm to the open log alone when notification is off. setUp starts the server with
 * one account and the app's chat manager. login connects the home connector, sends the login once
 * connected, waits for it and starts the phone listener. Tests change UserConfig through
 * SettingsManager before login and read the database, dialogs, media player and system services
 * afterwards.
 */
package com.fenrirex.mergelife.dl.app;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.activity.AlarmLogActivity;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.stubs.StubAlarms;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.TimeUnit;

/**
 * A logged-in user (the home connector on the stand-in server, as LoginHandler logs in) gets the
 * alarms that the stand-in raises for a device of a home.
 */
@RunWith(RobolectricTestRunner.class)
public class AlarmTest {

    private StubServer server;
    private StubAlarms alarms;
    private IMClientApp app;
    private Connector connector;

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the server take a free port, which login reads back through getPort.
        server = new StubServer(0);
        // StubAlarms hooks into the server to raise alarms for an account and to record the
        // acknowledgements the client sends.
        alarms = StubAlarms.install(server);
        server.addAccount("10001", "pw123", "张三");
        app = IMClientApp.getInstance();
        app.initChatManager();
        // every sound is a playable one second
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));
    }

    @After
    public void tearDown() {
        // Only login sets connector, so a test that fails before logging in leaves it null.
        if (connector != null) {
            connector.close();
        }
        server.close();
    }

    /**
     * Logs in the way the app does: the chat manager switches to the account and its home
     * connector is pointed at the local server. The handler given to connect sends the login
     * request on any message the connector posts to it, and the test then waits until loggedIn
     * turns true.
     */
    private void login() throws Exception {
        ClientManager manager = app.getChatManager();
        manager.switchAccount("10001");
        manager.setPassword("pw123");
        connector = manager.getHomeConnector();
        connector.setServer("127.0.0.1", server.getPort());
        connector.connect(new Handler(Looper.getMainLooper(), msg -> {
            connector.sendLogin(new LoginRequest("10001", "pw123"));
            return true;
        }));
        await(() -> connector.loggedIn);
        // as the main screen does once logged in
        app.startPhoneListener();
    }

    /** The alarm_log rows as user|boxId|devId|devName, in insertion order. */
    private String storedRows() {
        // Opens the app's database read-only, so the check cannot change the rows the app wrote,
        // and closes it after reading.
        SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("home_db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
        StringBuilder sb = new StringBuilder();
        // Ordering by _id gives insertion order. Each row ends with a newline, so an empty table
        // gives an empty string.
        try (Cursor c = db.rawQuery("SELECT user, boxId, devId, devName FROM alarm_log ORDER BY _id", null)) {
            while (c.moveToNext()) {
                sb.append(c.getString(0)).append('|').append(c.getString(1)).append('|')
                        .append(c.getString(2)).append('|').append(c.getString(3)).append('\n');
            }
        }
        db.close();
        return sb.toString();
    }

    private static String text(AlertDialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void pushedAlarmIsAcknowledgedStoredAndShownWithSoundAndVibration() throws Exception {
        login();
        AlarmLogActivity log = Robolectric.buildActivity(AlarmLogActivity.class).setup().get();
        // alarm returns true for an online user; the last test expects false while the user is
        // away.
        assertTrue(alarms.alarm("10001", "8001", "41", "门磁"));
        await(() -> !alarms.acks().isEmpty());

        // The ack has the form [user$box][device]: here account 10001, box 8001 and device 41.
        assertEquals("[10001$8001][41]", alarms.acks().get(0));
        assertEquals("10001|8001|41|门磁\n", storedRows());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("8001", text(dialog, R.id.location));
        assertEquals("门磁", text(dialog, R.id.device));
        assertTrue(app.mediaPlayer.isPlaying());
        // With no custom ring set, the alarm raw resource is the one played.
        assertEquals(R.raw.alarm, shadowOf(app.mediaPlayer).getSourceResId());
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());

        // OK stops the sound and shows the alarm in the open log
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling runs what the click posts. Afterwards the dialog is closed, the player is
        // released to null and the open log holds one entry.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertNull(app.mediaPlayer);
        assertEquals(1, ((ListView) log.findViewById(R.id.alarmLogList)).getAdapter().getCount());
    }

    @Test
    public void aSecondAlarmReplacesTheDialogAndCountsTheFirstAsUnread() throws Exception {
        login();
        Robolectric.buildActivity(AlarmLogActivity.class).setup();
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> alarms.acks().size() == 1);
        AlertDialog first = ShadowAlertDialog.getLatestAlertDialog();
        alarms.alarm("10001", "8001", "42", "窗磁");
        await(() -> alarms.acks().size() == 2);

        // The latest dialog belongs to the second alarm. The first dialog is dismissed, and the
        // new one counts the first alarm as the one unread alarm.
        AlertDialog second = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(first.isShowing());
        assertEquals("窗磁", text(second, R.id.device));
        assertEquals("您还有1条报警信息未阅读", text(second, R.id.count));
    }

    @Test
    public void aPhoneCallPausesTheAlarmSoundUntilItEnds() throws Exception {
        login();
        Robolectric.buildActivity(AlarmLogActivity.class).setup();
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());
        TelephonyManager telephony = (TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE);

        // The phone listener started in login reacts to these call states: ringing pauses the
        // player and idle resumes it.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING, "10086");
        assertFalse(app.mediaPlayer.isPlaying());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE, null);
        assertTrue(app.mediaPlayer.isPlaying());
    }

    @Test
    public void inTheBackgroundTheAlarmIsANotificationThatOpensTheLog() throws Exception {
        login();
        Robolectric.buildActivity(AlarmLogActivity.class).setup();
        // Passing true here takes the background path, so the alarm becomes a notification with no
        // dialog while the sound still plays.
        app.setForeground(true); // the user left the app
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is read by the id the app posts it under; its content intent opens
        // AlarmLogActivity.
        Notification notification = shadowOf(nm).getNotification(20);
        assertEquals("位置：8001", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("设备：门磁", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(AlarmLogActivity.class.getName(),
                shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(app.mediaPlayer.isPlaying());
    }

    @Test
    public void withNotificationOffTheAlarmIsStoredAndOnlyTheOpenLogShowsIt() throws Exception {
        // The config is saved before login, so it is in place when the alarm arrives.
        UserConfig config = SettingsManager.getInstance().loadUserConfig("10001");
        config.setAlarmNotify(false);
        SettingsManager.getInstance().saveUserConfig(config, "10001");
        login();
        AlarmLogActivity log = Robolectric.buildActivity(AlarmLogActivity.class).setup().get();
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());

        assertEquals("10001|8001|41|门磁\n", storedRows());
        // With notification off nothing is shown or played, yet the row is stored and the open log
        // lists it.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(app.mediaPlayer);
        assertEquals(1, ((ListView) log.findViewById(R.id.alarmLogList)).getAdapter().getCount());
    }

    @Test
    public void aCustomRingFilePlaysInPlaceOfTheAlarmSound() throws Exception {
        // createTempFile gives a real path whose content is never read, since the media info
        // provider in setUp reports every source as playable.
        File ring = File.createTempFile("ring", ".mp3");
        UserConfig config = SettingsManager.getInstance().loadUserConfig("10001");
        config.setAlarmRingSet(true);
        config.setAlarmRingPath(ring.getPath());
        SettingsManager.getInstance().saveUserConfig(config, "10001");
        login();
        Robolectric.buildActivity(AlarmLogActivity.class).setup();
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());

        assertTrue(app.mediaPlayer.isPlaying());
        // The player's data source must be the ring path parsed as a Uri rather than the raw
        // resource.
        assertEquals(DataSource.toDataSource(app, Uri.parse(ring.getPath())),
                shadowOf(app.mediaPlayer).getDataSource());
    }

    @Test
    public void theLogListsTheUsersAlarmsNewestFirstAndClearingEmptiesIt() throws Exception {
        UserConfig config = SettingsManager.getInstance().loadUserConfig("10001");
        config.setAlarmNotify(false);
        SettingsManager.getInstance().saveUserConfig(config, "10001");
        // A row for another account is written directly. The log must not list it, and clearing
        // must leave it in the table.
        app.getAlarmLogDb().open();
        app.getAlarmLogDb().insertAlarmLog("10002", "9001", "11", "客厅灯", 1000L);
        app.getAlarmLogDb().close();
        login();
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> alarms.acks().size() == 1);
        // Advancing the clock by two seconds gives the second alarm a later time, so newest-first
        // order puts 8002 at the top.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2));
        alarms.alarm("10001", "8002", "42", "窗磁");
        await(() -> alarms.acks().size() == 2);

        // The log opens only after both alarms, so it loads them from the database rather than
        // receiving them live.
        AlarmLogActivity log = Robolectric.buildActivity(AlarmLogActivity.class).setup().get();
        ListView list = (ListView) log.findViewById(R.id.alarmLogList);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("8002 窗磁", row(list, 0));
        assertEquals("8001 门磁", row(list, 1));

        log.findViewById(R.id.clearLog).performClick();
        // button1 is the confirming button of the clear dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        assertEquals(0, list.getAdapter().getCount());
        // Clearing removes only this user's rows, so only the other account's row remains.
        assertEquals("10002|9001|11|客厅灯\n", storedRows());
    }

    /**
     * Builds a row view from the adapter and joins its location and device text with one space,
     * the form the assertions compare.
     */
    private static String row(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.log_location)).getText() + " "
                + ((TextView) row.findViewById(R.id.log_device)).getText();
    }

    @Test
    public void alarmNoticesAfterLoginAreSavedAndShownLikePushedAlarms() throws Exception {
        assertFalse(alarms.alarm("10001", "8001", "41", "门磁")); // raised while the user is away
        login();
        Robolectric.buildActivity(AlarmLogActivity.class).setup();
        // An alarm raised while the user was away arrives after login with no ack awaited here, so
        // the test waits on the database instead.
        await(() -> storedRows().length() > 0);

        assertEquals("10001|8001|41|门磁\n", storedRows());
        // Idling the main looper for a second lets the dialog for the stored alarm show before it
        // is read.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("8001", text(dialog, R.id.location));
        assertEquals("门磁", text(dialog, R.id.device));
    }
}
