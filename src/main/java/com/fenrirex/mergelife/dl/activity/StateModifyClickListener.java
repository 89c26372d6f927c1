/*
 * Delegates a click to the static InfoActivity.showStateDialog, which receives this activity
 * instance.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class StateModifyClickListener implements View.OnClickListener {
	final InfoActivity activity;

	StateModifyClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InfoActivity.showStateDialog(this.activity);
	}
}
