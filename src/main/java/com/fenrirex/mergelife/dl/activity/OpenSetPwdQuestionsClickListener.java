/*
 * Starts SetPwdQuestionsActivity from InfoActivity with no extras and no request code, so nothing
 * comes back to the info screen.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenSetPwdQuestionsClickListener implements View.OnClickListener {
	final InfoActivity activity;

	OpenSetPwdQuestionsClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, SetPwdQuestionsActivity.class);
		activity.startActivity(intent);
	}
}
