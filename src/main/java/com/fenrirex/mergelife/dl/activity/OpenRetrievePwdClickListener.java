/*
 * Starts RetrievePwdActivity from the login screen with no extras and without waiting for a
 * result.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenRetrievePwdClickListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenRetrievePwdClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RetrievePwdActivity.class);
		activity.startActivity(intent);
	}
}
