package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class InfoThirdActionListener implements View.OnClickListener {
	final InfoActivity activity;

	InfoThirdActionListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		InfoActivity.showStateDialog(this.activity);
	}
}
