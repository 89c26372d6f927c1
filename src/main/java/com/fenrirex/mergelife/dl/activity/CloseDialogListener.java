/*
 * Dialog button listener that only dismisses the dialog it was built with and leaves the
 * recent-chat list unchanged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class CloseDialogListener implements View.OnClickListener {
	final RecentChatActivity activity;
	private final CustomDialog dialog;

	CloseDialogListener(RecentChatActivity activity, CustomDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		dialog.dismiss();
	}
}
