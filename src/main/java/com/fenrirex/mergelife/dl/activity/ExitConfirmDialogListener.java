/*
 * Confirms exit from MenuActivity. It records exit code 1002, sends a logout, closes the
 * connectors, and finishes the activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

final class ExitConfirmDialogListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	ExitConfirmDialogListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int whichButton) {
		// Set before finish so the value is already in place when the activity ends.
		activity.exitCode = 1002;
		activity.getClientComponent().sendLogout();
		activity.getClientComponent().closeConnectors();
		activity.finish();
	}
}
