/*
 * Finishes InfoActivity when the bound view is clicked, returning to the screen below it.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class InfoCloseClickListener implements View.OnClickListener {
	final InfoActivity activity;

	InfoCloseClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		this.activity.finish();
	}
}
