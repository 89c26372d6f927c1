package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class InfoFirstActionListener implements View.OnClickListener {
	final InfoActivity activity;

	InfoFirstActionListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InfoActivity.modifyRemark(this.activity);
	}
}
