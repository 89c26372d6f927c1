package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class InfoSecondActionListener implements View.OnClickListener {
	final InfoActivity activity;

	InfoSecondActionListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View paramView) {
		InfoActivity.modifySignature(this.activity);
	}
}
