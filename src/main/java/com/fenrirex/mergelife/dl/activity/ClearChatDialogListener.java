/*
 * Dialog button listener that empties every entry from the recent-chat adapter and then closes the
 * dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class ClearChatDialogListener implements View.OnClickListener {
	final RecentChatActivity activity;
	private final CustomDialog dialog;

	ClearChatDialogListener(RecentChatActivity activity, CustomDialog dialog) {
		super();
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		// clearAll notifies the list itself, so the empty view appears on the next getCount.
		activity.adapter.clearAll();
		dialog.dismiss();
	}
}
