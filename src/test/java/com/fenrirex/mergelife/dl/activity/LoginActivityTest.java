/*
 * Runs the app from the splash screen through login to the main tabs and back out again, with the
 * real connection layer talking to a StubServer. start() lets the splash timer run and opens the
 * LoginActivity it launched. open() takes the next started intent from the shadow application and
 * builds that activity, so screens are opened in the order the app launches them. Login answers
 * arrive asynchronously, so helpers poll with await for started activities and server state
 * instead of reading them once.
 */
package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TabHost;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.service.FenrirexService;
import com.fenrirex.mergelife.stubs.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

/**
 * Start, login and leaving again, through the real screens and connection layer against the
 * stand-in server on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private StubServer server;
    private Application app;
    private FenrirexService service;

    @Before
    public void setUp() throws Exception {
        server = new StubServer(0);
        server.addAccount("10001", "pw123", "张三").sign = "天天向上";
        app = RuntimeEnvironment.getApplication();
        TestSupport.pointAt(app, server);
        // The bound service is kept because the background test reads its last foreground
        // notification.
        service = TestSupport.bindService(app);
    }

    @After
    public void tearDown() {
        server.close();
    }

    /** Opens the screen the app started last, as the system would. */
    private <T extends Activity> T open(Class<T> type) {
        // getNextStartedActivity consumes the intent, so each start is opened at most once. The
        // class check fails the test if the app started a different screen from the one expected.
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private LoginActivity start() {
        // Only the splash is built. Idling 2000 ms lets its delayed start of the login screen run,
        // and the first test pins that start between 1900 and 2000 ms.
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        return open(LoginActivity.class);
    }

    private void type(LoginActivity login, String account, String password) {
        login.accountEdit.setText(account);
        login.passwordEdit.setText(password);
    }

    private void typeAndLogin(LoginActivity login, String account, String password) {
        type(login, account, password);
        login.findViewById(R.id.loginButton).performClick();
    }

    private Intent awaitStarted() throws Exception {
        final Intent[] started = new Intent[1];
        // The peeked intent is stored in an array slot because a lambda may only capture
        // effectively final locals. Peeking leaves the intent queued, so a later open() can still
        // consume it.
        await(() -> (started[0] = shadowOf(app).peekNextStartedActivity()) != null);
        return started[0];
    }

    @Test
    public void startShowsLoginAfterTheSplash() {
        Robolectric.buildActivity(SplashActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900));
        // At 1900 ms nothing has started yet. 100 ms more brings the total to 2000, and the login
        // screen then appears.
        assertNull(shadowOf(app).peekNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        LoginActivity login = open(LoginActivity.class);
        assertTrue(login.accountEdit.isShown());
    }

    @Test
    public void loginReachesTheMainTabs() throws Exception {
        LoginActivity login = start();
        typeAndLogin(login, "10001", "pw123");
        awaitStarted();
        // The login screen finishes itself once it has started the main tabs, and by then the
        // server already holds the session.
        assertTrue(login.isFinishing());
        assertTrue(server.isLoggedIn("10001"));
        IMClientActivity main = open(IMClientActivity.class);
        // The name and signature arrive after the tabs open, so the joined header text is polled
        // until it reads 张三/天天向上.
        await(() -> (main.tvUserID.getText() + "/" + main.tvSignature.getText()).equals("张三/天天向上"));
        TabHost tabs = main.getTabHost();
        // There are three tabs, home is selected, and its group is showing the home list.
        assertEquals(3, tabs.getTabWidget().getTabCount());
        assertEquals("home", tabs.getCurrentTabTag());
        HomeGroup home = (HomeGroup) main.getLocalActivityManager().getActivity("home");
        assertTrue(home.getLocalActivityManager().getCurrentActivity() instanceof SmartHomeActivity);
    }

    @Test
    public void wrongPasswordShowsTheFailureAndStays() throws Exception {
        LoginActivity login = start();
        typeAndLogin(login, "10001", "wrong");
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("登录失败，帐号或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertTrue(login.accountEdit.isShown());
        // After a failed login no screen was started and the server holds no session for the
        // account.
        assertNull(shadowOf(app).peekNextStartedActivity());
        assertFalse(server.isLoggedIn("10001"));
    }

    @Test
    public void emptyAccountIsRefused() throws Exception {
        LoginActivity login = start();
        typeAndLogin(login, "", "pw123");
        // The toast is read without waiting and the connecting flag is false, so the empty account
        // is refused on the click itself.
        assertEquals("帐号或密码不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(login.connecting);
        assertTrue(login.accountEdit.isShown());
    }

    @Test
    public void savedAccountsDropDownPicksAndForgetsAnAccount() throws Exception {
        // Each saved account has an entry in the accounts file and a preferences file of its own.
        // Only 10002 has SavePwd with a stored password, so picking it fills the password field
        // too.
        app.getSharedPreferences("accounts", 0).edit().putLong("10002", 1).putLong("10001", 2).commit();
        app.getSharedPreferences("10002", 0).edit().putBoolean("SavePwd", true)
                .putString("Password", "pw456").commit();
        LoginActivity login = start();
        assertEquals(Arrays.asList("10001", "10002"), login.accountList);
        login.findViewById(R.id.loginDropDown).performClick();
        assertTrue(login.isDropDownShowing());
        ListView list = (ListView) login.dropDownView;
        // row 1: its account text, then its delete button
        ViewGroup row = (ViewGroup) list.getAdapter().getView(1, null, list);
        // Child 0 of the row picks the account: it fills both fields from that account's
        // preferences and closes the drop-down.
        row.getChildAt(0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("10002", login.accountEdit.getText().toString());
        assertEquals("pw456", login.passwordEdit.getText().toString());
        assertFalse(login.isDropDownShowing());

        login.findViewById(R.id.loginDropDown).performClick();
        row = (ViewGroup) list.getAdapter().getView(1, null, list);
        // Child 1 of the same row deletes the account. The account leaves the list and the
        // accounts file, and its stored password is removed.
        row.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("10001"), login.accountList);
        assertFalse(app.getSharedPreferences("accounts", 0).contains("10002"));
        assertFalse(app.getSharedPreferences("10002", 0).contains("Password"));
    }

    /** Logs in with the typed account and opens the main tabs it leads to. */
    private IMClientActivity loginToMainTabs() throws Exception {
        LoginActivity login = start();
        typeAndLogin(login, "10001", "pw123");
        awaitStarted();
        return open(IMClientActivity.class);
    }

    @Test
    public void rememberPasswordAndAutoLoginBringTheAccountBack() throws Exception {
        LoginActivity login = start();
        type(login, "10001", "pw123");
        login.autoLoginCheck.setChecked(true);
        // Checking auto-login also checks remember-password, as this assertion shows.
        assertTrue(login.rememberCheck.isChecked());
        login.findViewById(R.id.loginButton).performClick();
        awaitStarted();
        // The first main-tabs intent is consumed here, so the awaitStarted below can only see the
        // one made by the next start.
        shadowOf(app).getNextStartedActivity();
        // the next start, as in a new process
        IMClientApp.getInstance().getChatManager().closeConnectors();
        // Closing the connectors and creating a fresh chat manager drops the live session. The
        // second login screen therefore has only the saved preferences to fill itself from and log
        // in with.
        IMClientApp.getInstance().initChatManager();

        LoginActivity again = start();
        assertEquals("10001", again.accountEdit.getText().toString());
        assertEquals("pw123", again.passwordEdit.getText().toString());
        assertTrue(again.rememberCheck.isChecked());
        assertTrue(again.autoLoginCheck.isChecked());
        // With no click at all, auto-login starts the main tabs again.
        assertEquals(IMClientActivity.class.getName(),
                awaitStarted().getComponent().getClassName());
    }

    @Test
    public void logoutFromTheMenuReturnsToLogin() throws Exception {
        IMClientActivity main = loginToMainTabs();
        // The menu key opens a popup with a grid of items. Position 2 is checked to carry the
        // logout id before the click, and performItemClick passes that id to the listener.
        main.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        PopupWindow menu = shadowOf(app).getLatestPopupWindow();
        assertTrue(menu.isShowing());
        GridView items = (GridView) menu.getContentView();
        int logout = 2;
        assertEquals(R.id.menu_logout, items.getAdapter().getItemId(logout));
        items.performItemClick(null, logout, R.id.menu_logout);
        // Idling runs the logout, so the login screen becomes the next started activity and the
        // server drops the session.
        shadowOf(Looper.getMainLooper()).idle();
        open(LoginActivity.class);
        assertFalse(server.isLoggedIn("10001"));
    }

    @Test
    public void exitFromTheBackKeyMenuLogsOutAndCloses() throws Exception {
        IMClientActivity main = loginToMainTabs();
        // Back shows a dialog. Its exit button finishes the main tabs at once, but the server
        // learns of the logout later, hence the wait.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnExit).performClick();
        assertTrue(main.isFinishing());
        await(() -> !server.isLoggedIn("10001"));
    }

    @Test
    public void forcedLogoutReturnsToLogin() throws Exception {
        loginToMainTabs();
        // The server ends the session from its side. The app answers by starting
        // ForceLogoutActivity, and that dialog's positive button leads back to login.
        server.forceLogout("10001");
        awaitStarted();
        open(ForceLogoutActivity.class);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        open(LoginActivity.class);
    }

    @Test
    public void backgroundServiceShowsTheOngoingNotificationAndFollowsTheNetwork() throws Exception {
        IMClientActivity main = loginToMainTabs();
        // The header is awaited first so the user's name is known before background run is chosen
        // and the notification is built.
        await(() -> main.tvUserID.getText().length() > 0);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowDialog.getLatestDialog().findViewById(R.id.btnBackgroundRun).performClick();
        // Background run puts the service in the foreground with an ongoing notification. Its
        // custom view, applied here, carries the user's name, and the session stays logged in.
        Notification ongoing = shadowOf(service).getLastForegroundNotification();
        assertTrue((ongoing.flags & Notification.FLAG_ONGOING_EVENT) != 0);
        View running = ongoing.contentView.apply(app, null);
        assertEquals("张三", ((TextView) running.findViewById(R.id.title)).getText().toString());
        assertTrue(server.isLoggedIn("10001"));

        // The shared check that reconnecting follows network changes runs in this background
        // state.
        TestSupport.assertReconnectFollowsTheNetwork(app);
    }
}
