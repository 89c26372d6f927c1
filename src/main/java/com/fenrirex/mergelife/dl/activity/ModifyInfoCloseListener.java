/*
 * Finishes ModifyInfoActivity when its close view is clicked; no edits are saved by this listener.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class ModifyInfoCloseListener implements View.OnClickListener {
	final ModifyInfoActivity activity;

	ModifyInfoCloseListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.finish();
	}
}
