/*
 * Dialog click handler for MenuActivity whose onClick does nothing itself.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {
	final MenuActivity activity;

	CancelDialogListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
