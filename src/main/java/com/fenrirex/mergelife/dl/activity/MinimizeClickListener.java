/*
 * Handles the minimize choice of the dialog. It closes the dialog, calls app.setForeground(true),
 * and moves the whole task to the back without finishing the activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class MinimizeClickListener implements View.OnClickListener {
	private final CustomDialog dialog;
	final IMClientActivity activity;

	MinimizeClickListener(IMClientActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
		this.activity.app.setForeground(true);
		this.activity.moveTaskToBack(true);
	}
}
