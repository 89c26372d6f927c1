/*
 * Button listener for the long-click dialog that only dismisses its dialog and leaves the chat
 * list as it is.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DismissDialogListener implements View.OnClickListener {
	final RecentChatItemLongClickListener parent;
	private final CustomDialog dialog;

	DismissDialogListener(RecentChatItemLongClickListener parent,
			CustomDialog dialog) {
		this.parent = parent;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
