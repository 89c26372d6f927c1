package com.fenrirex.mergelife.dl.activity;

import static com.fenrirex.mergelife.dl.TestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.TestSupport;
import com.fenrirex.mergelife.stubs.StubServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Shared steps of the account screen tests: the stand-in server, logging in. */
final class AccountTestSupport {

    private AccountTestSupport() {
    }

    /** The stand-in on 127.0.0.1, with the app's chat and home server settings pointed at it. */
    static StubServer startServer() throws Exception {
        // Created with port 0; pointAt writes the port actually in use into both server settings.
        StubServer server = new StubServer(0);
        TestSupport.pointAt(RuntimeEnvironment.getApplication(), server);
        return server;
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        // The looper is idled, so whatever the click posted has run when this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    /** The message of the latest CustomDialog, after clicking nothing. */
    static String dialogMessage() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog's message is taken from android.R.id.text1.
        return ((TextView) dialog.findViewById(android.R.id.text1)).getText().toString();
    }

    static void clickDialogOk() {
        View ok = ShadowDialog.getLatestDialog().findViewById(android.R.id.button1);
        ok.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen that the last click started, created from the intent it was started with. */
    static <T extends Activity> T opened(Class<T> screen) {
        // Each call takes one started intent, and that intent is not returned again.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    static LoginActivity loginScreen() {
        return Robolectric.buildActivity(LoginActivity.class).setup().get();
    }

    static Intent login(String account, String password) throws Exception {
        return login(loginScreen(), account, password);
    }

    /**
     * Logs in through the login screen; returns the intent of the main tabs it opens, or null
     * when the login is refused.
     */
    static Intent login(LoginActivity login, String account, String password)
            throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Cleared, so a toast left by an earlier step is not taken for a refusal.
        ShadowToast.reset();
        type(login, R.id.loginAccount, account);
        type(login, R.id.loginPassword, password);
        login.findViewById(R.id.loginButton).performClick();
        final Intent[] next = new Intent[1];
        // Either a started screen or a toast ends the wait; the click itself is not idled, and
        // await drives the looper.
        await(() -> {
            next[0] = shadowOf(app).getNextStartedActivity();
            return next[0] != null || toast() != null;
        });
        if (next[0] != null) {
            // A login that starts a screen must start the main tabs.
            assertEquals(IMClientActivity.class.getName(), next[0].getComponent().getClassName());
        }
        return next[0];
    }

    /** The main tabs that a login opened, with the service bound as the system would bind it. */
    static IMClientActivity mainTabs(Intent intent) {
        // The service is bound before the screen is built, so the screen's own bind call finds it.
        TestSupport.bindService(RuntimeEnvironment.getApplication());
        return Robolectric.buildActivity(IMClientActivity.class, intent).setup().get();
    }

    /** Logs in and opens one's own profile from the head image of the main tabs. */
    static InfoActivity ownProfile(String account, String password) throws Exception {
        IMClientActivity main = mainTabs(login(account, password));
        click(main, R.id.headImageBtn);
        InfoActivity info = opened(InfoActivity.class);
        // Returns only once modifyInfoButton is enabled.
        await(() -> info.modifyInfoButton.isEnabled());
        return info;
    }
}
