/*
 * Opens the ModifyInfoActivity managed dialog with id 0 through showDialog; the activity defines
 * what that dialog contains.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class ModifyInfoDialogListener implements View.OnClickListener {
	final ModifyInfoActivity activity;

	ModifyInfoDialogListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.showDialog(0);
	}
}
