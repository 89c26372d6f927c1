/*
 * Dialog button listener that only dismisses its dialog and keeps the registration screen open.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class RegisterDismissListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final CustomDialog dialog;

	RegisterDismissListener(RegisterActivity activity, CustomDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
