/*
 * Delegates a click to the static InfoActivity.modifySignature, which receives this activity
 * instance.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class SignatureModifyClickListener implements View.OnClickListener {
	final InfoActivity activity;

	SignatureModifyClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		InfoActivity.modifySignature(this.activity);
	}
}
