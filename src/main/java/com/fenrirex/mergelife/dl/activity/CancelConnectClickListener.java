/*
 * Aborts a login that is in progress. It stops the loading animation, shows the login layout
 * again, clears the connecting flag, and closes the chat manager's connectors.
 */
package com.fenrirex.mergelife.dl.activity;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.util.Logger;

final class CancelConnectClickListener implements View.OnClickListener {
	final LoginActivity activity;

	CancelConnectClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		((AnimationDrawable) activity.loadingView.getBackground()).stop();
		activity.setContentView(activity.loginLayout);
		activity.connecting = false;
		Logger.log("LoginActivity", "close connector");
		IMClientApp.getInstance().getChatManager().closeConnectors();
	}
}
