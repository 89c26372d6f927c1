/*
 * Handles the exit choice of the IMClientActivity dialog. It closes the dialog, sends a logout,
 * closes the chat manager's connectors, and finishes the activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class ExitClickListener implements View.OnClickListener {
	private final CustomDialog dialog;
	final IMClientActivity activity;

	ExitClickListener(IMClientActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		// The logout is sent before the connectors close, because afterwards no connection is left
		// to carry it.
		IMClientApp.getInstance().getChatManager().sendLogout();
		IMClientApp.getInstance().getChatManager().closeConnectors();
		this.activity.finish();
	}
}
