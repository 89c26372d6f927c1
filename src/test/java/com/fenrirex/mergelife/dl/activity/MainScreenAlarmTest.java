package com.fenrirex.mergelife.dl.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.service.FenrirexService;
import com.fenrirex.mergelife.stubs.StubAlarms;
import com.fenrirex.mergelife.stubs.StubHomeBox;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.Map;
import java.util.concurrent.Callable;

/**
 * A user logged in through the login screen, on the main tabs with the home list (the stand-in
 * serves the chat login and, on a second link, the home server): alarms, home presence and
 * network changes.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenAlarmTest {

    private StubServer server;
    private StubHomeBox box;
    private StubAlarms alarms;
    private final Application app = RuntimeEnvironment.getApplication();
    private IMClientActivity main;
    private SmartHomeActivity homes;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        box = StubHomeBox.install(server);
        alarms = StubAlarms.install(server);
        server.addAccount("10001", "pw123", "张三");
        String port = String.valueOf(server.getPort());
        SettingsManager.putDefaultString(app, "ChatServerIP", "127.0.0.1");
        SettingsManager.putDefaultString(app, "ChatServerPort", port);
        SettingsManager.putDefaultString(app, "HomeServerIP", "127.0.0.1");
        SettingsManager.putDefaultString(app, "HomeServerPort", port);
        FenrirexService service = Robolectric.setupService(FenrirexService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FenrirexService.class), service.onBind(null));
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(1000, 0));

        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEdit.setText("10001");
        login.passwordEdit.setText("pw123");
        login.findViewById(R.id.loginButton).performClick();
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        main = Robolectric.buildActivity(IMClientActivity.class, shadowOf(app).getNextStartedActivity())
                .setup().get();
        HomeGroup group = (HomeGroup) main.getLocalActivityManager().getActivity("home");
        homes = (SmartHomeActivity) group.getLocalActivityManager().getCurrentActivity();
        await(() -> homes.homeAdapter != null);
    }

    @After
    public void tearDown() {
        IMClientApp.getInstance().getChatManager().closeConnectors();
        server.close();
    }

    static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** The state the home list shows for a home. */
    private String stateOf(String home) {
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
        assertEquals("0", stateOf("8002"));
        alarms.presence(box, "10001", "8002", true);
        await(() -> "1".equals(stateOf("8002")));
        alarms.presence(box, "10001", "8002", false);
        await(() -> "0".equals(stateOf("8002")));
    }

    @Test
    public void anAlarmFromTheHomeLinkIsAcknowledgedAndShownOverTheMainScreen() throws Exception {
        alarms.alarm("10001", "8001", "41", "门磁");
        await(() -> !alarms.acks().isEmpty());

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
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();

        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IMClientApp.getInstance().getChatManager().isAutoReconnect());

        shadowOf(cm).setActiveNetworkInfo(network);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IMClientApp.getInstance().getChatManager().isAutoReconnect());
    }
}
