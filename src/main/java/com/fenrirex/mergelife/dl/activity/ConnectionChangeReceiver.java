/*
 * Maps connectivity broadcasts onto the chat manager's auto-reconnect flag, reached through the
 * activity's application, which must be an IMClientApp. An available active network turns the flag
 * on, no active network turns it off, and an active but unavailable network only logs, leaving the
 * flag unchanged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.util.Logger;

public class ConnectionChangeReceiver extends BroadcastReceiver {
    private static final String TAG = "IMClientActivity";

    /**
     * Used only to reach the application; the connectivity service comes from the receiver's own
     * context.
     */
    final IMClientActivity activity;

    public ConnectionChangeReceiver(IMClientActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.debug(TAG, "Enter connection change receiver.");
        Logger.debug(TAG, intent.getAction());
        ConnectivityManager conn = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = conn.getActiveNetworkInfo();
        // Logged only; the decision below uses the active network, not this extra, which defaults
        // to false when absent.
        Logger.debug(TAG,
                "Network break:"
                        + intent.getBooleanExtra(
                        ConnectivityManager.EXTRA_NO_CONNECTIVITY,
                        false));
        if (network != null) {
            if (network.isAvailable()) {
                Logger.debug(TAG,
                        network.getType() + " is available.");
                ((IMClientApp) activity.getApplication()).getChatManager()
                        .setAutoReconnect(true);
            } else {
                Logger.debug(TAG, network.getType()
                        + " is unavailable.");
            }
        } else {
            Logger.debug(TAG, "---------------No active network--------------");
            ((IMClientApp) activity.getApplication()).getChatManager()
                    .setAutoReconnect(false);
        }
    }
}
