/*
 * Drives SmartHomeActivity's connect-and-retry loop on this handler. Message 0 shows a waiting
 * dialog, and message 500 carries a connect result in arg1. A result of 0 cancels any pending
 * retry timer and logs into the home server. Any other result schedules a ReconnectTask three
 * seconds later; that task calls connect again with the activity's handler.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;

import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.util.Logger;

import java.util.Timer;

final class ConnectHandler extends Handler {
    final SmartHomeActivity activity;

    ConnectHandler(SmartHomeActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message)
    {
        switch(message.what)
        {
        case 0:
            // message.obj must be the dialog text; 500 is the dialog id, the same id
            // LoginConfirmListener uses.
            WaitingDialog.showWithId(activity.getParent(), (String)message.obj, 500);
            break;

        default:
            super.handleMessage(message);
            break;

        case 500:
            int result = message.arg1;
            Logger.log("SmartHomeActivity", "connect result:" + result);
            if(result == 0)
            {
                if(activity.loginTimer != null)
                {
                    activity.loginTimer.cancel();
                    activity.loginTimer = null;
                }
                activity.loginHomeServer();
            } else
            {
                if(activity.loginTimer == null)
                {
                    // The timer is created lazily and reused, so repeated failures queue their
                    // retries on one named timer thread. Cancelling it on success also discards
                    // any retry still pending, and nulling it lets a later failure start a fresh
                    // timer.
                    activity.loginTimer = new Timer(activity.getClass().getSimpleName() + "ReconnectTimer");
                }
                activity.loginTimer.schedule(new ReconnectTask(activity), 3000L);
            }
            break;
        }
    }
}
