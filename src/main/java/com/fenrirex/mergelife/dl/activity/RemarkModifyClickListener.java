/*
 * Delegates a click to the static InfoActivity.modifyRemark, which receives this activity instance
 * as its argument.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RemarkModifyClickListener implements View.OnClickListener {
	final InfoActivity activity;

	RemarkModifyClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InfoActivity.modifyRemark(this.activity);
	}
}
