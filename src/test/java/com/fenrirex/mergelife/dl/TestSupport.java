package com.fenrirex.mergelife.dl;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.service.FenrirexService;
import com.fenrirex.mergelife.stubs.StubServer;

import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Helpers that the tests share: the stand-in server's settings, the bound service, waiting. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Points the app's chat and home server settings at the stand-in server on 127.0.0.1. */
    public static void pointAt(Context app, StubServer server) {
        String port = String.valueOf(server.getPort());
        SettingsManager.putDefaultString(app, "ChatServerIP", "127.0.0.1");
        SettingsManager.putDefaultString(app, "ChatServerPort", port);
        SettingsManager.putDefaultString(app, "HomeServerIP", "127.0.0.1");
        SettingsManager.putDefaultString(app, "HomeServerPort", port);
    }

    /** Robolectric binds no service by itself: the main screen's binding gets the real one. */
    public static FenrirexService bindService(Application app) {
        FenrirexService service = Robolectric.setupService(FenrirexService.class);
        // Registered under the service's own component, so a bindService for FenrirexService gets
        // this instance's binder.
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, FenrirexService.class), service.onBind(null));
        return service;
    }

    /** Runs the main looper until condition holds; one generous deadline for a loaded machine. */
    public static void await(Callable<Boolean> condition) throws Exception {
        // One 60 s deadline for the whole wait. It is checked only between polls, and an exception
        // from the condition ends the wait at once.
        long end = System.currentTimeMillis() + 60000;
        while (!condition.call()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Runs what is posted to the main thread; the sleep gives the network threads time to
            // deliver.
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** Without a network the connection stops reconnecting, and starts again with one. */
    public static void assertReconnectFollowsTheNetwork(Application app) {
        ConnectivityManager network = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept, so the network can be restored after it has been taken away.
        NetworkInfo active = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // The looper has to idle for the broadcast receiver to run before the assertion.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(IMClientApp.getInstance().getChatManager().isAutoReconnect());
        shadowOf(network).setActiveNetworkInfo(active);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(IMClientApp.getInstance().getChatManager().isAutoReconnect());
    }
}
