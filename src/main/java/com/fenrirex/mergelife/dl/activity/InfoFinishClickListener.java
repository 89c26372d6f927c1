package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class InfoFinishClickListener implements View.OnClickListener {
	final InfoActivity activity;

	InfoFinishClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		this.activity.finish();
	}
}
