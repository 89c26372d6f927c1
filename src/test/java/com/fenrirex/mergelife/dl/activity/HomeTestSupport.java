package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.stubs.StubHomeBox;
import com.fenrirex.mergelife.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * A logged-in user on the home tab: the stand-in server on 127.0.0.1 serves the chat login and,
 * as the home server (SharedServer off), the home box of stubs/homebox.txt.
 */
final class HomeTestSupport {

    final StubServer server;
    final StubHomeBox box;
    final Application app = RuntimeEnvironment.getApplication();

    HomeTestSupport() throws Exception {
        // The test server is created first because the home box and the account are added to it,
        // and pointAt directs the app at it.
        server = new StubServer(0);
        // The home box is installed before any login, so the home list request after login finds
        // the homes of homebox.txt.
        box = StubHomeBox.install(server);
        server.addAccount("10001", "pw123", "张三");
        // pointAt comes before bindService, so the service connects to this server from its first
        // link.
        TestSupport.pointAt(app, server);
        TestSupport.bindService(app);
    }

    /** Ends the app's links before the server, so nothing reconnects after the test. */
    void close() {
        IMClientApp.getInstance().getChatManager().closeConnectors();
        server.close();
    }

    /** Logs in through the login screen and returns the home tab's list once it is filled. */
    SmartHomeActivity loginToHomes() throws Exception {
        SmartHomeActivity homes = openHomes();
        // openHomes returns before the home list has arrived; homeAdapter stays null until the
        // list is filled.
        await(() -> homes.homeAdapter != null);
        return homes;
    }

    /** Logs in through the login screen and returns the home tab's list as it opens. */
    SmartHomeActivity openHomes() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.accountEdit.setText("10001");
        login.passwordEdit.setText("pw123");
        login.findViewById(R.id.loginButton).performClick();
        // Login runs over the network, so the main tabs start later. peek leaves the intent
        // queued, so getNextStartedActivity can take it next.
        await(() -> shadowOf(app).peekNextStartedActivity() != null);
        Intent main = shadowOf(app).getNextStartedActivity();
        // The main tabs are built from the intent the login screen started, as the system would
        // build them.
        IMClientActivity tabs = Robolectric.buildActivity(IMClientActivity.class, main).setup().get();
        // The home tab is a group holding nested activities. After login its current activity is
        // the home list.
        HomeGroup group = (HomeGroup) tabs.getLocalActivityManager().getActivity("home");
        return (SmartHomeActivity) group.getLocalActivityManager().getCurrentActivity();
    }

    /** The row of the home list at position (group 0 is expanded). */
    static View homeRow(SmartHomeActivity homes, int position) {
        ExpandableListView list = homes.homeListView;
        // A null convertView makes the adapter build a fresh row. Group 0 is the only group read
        // here.
        return homes.homeAdapter.getChildView(0, position, false, null, list);
    }

    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Enters the home at position with the password typed into the login dialog. */
    static void enter(SmartHomeActivity homes, int position, String password) {
        // Clicking a home row opens the dialog that asks for its password.
        homeRow(homes, position).performClick();
        ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.authpwd)).setText(password);
        // button1 is the dialog's positive button.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
    }

    /** Logs in, enters home 8001 with its password and waits for its modes and devices. */
    HomeManageActivity enterHome() throws Exception {
        SmartHomeActivity homes = loginToHomes();
        // Position 0 is home 8001, and "1234" is the password it is entered with.
        enter(homes, 0, "1234");
        // The group swaps its current activity only once entry succeeds, so wait for that swap.
        await(() -> HomeGroup.getInstance().getLocalActivityManager().getCurrentActivity()
                instanceof HomeManageActivity);
        HomeManageActivity manage = (HomeManageActivity) HomeGroup.getInstance()
                .getLocalActivityManager().getCurrentActivity();
        // Modes and devices arrive after the screen opens, and deviceAdapter stays null until
        // then.
        await(() -> manage.deviceAdapter != null);
        return manage;
    }

    /** The text of the message dialog shown last. */
    static String message() {
        // The message view is looked up in the whole dialog window by android.R.id.text1.
        return text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), android.R.id.text1);
    }
}
