/*
 * Starts ModifyPwdActivity from InfoActivity with no extras and without a request code, so no
 * result comes back.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenModifyPwdClickListener implements View.OnClickListener {
	final InfoActivity activity;

	OpenModifyPwdClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, ModifyPwdActivity.class);
		activity.startActivity(intent);
	}
}
