/*
 * Starts RegisterActivity with request code 1, so the login screen gets the registration result
 * back through onActivityResult.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenRegisterClickListener implements View.OnClickListener {
	final LoginActivity activity;

	OpenRegisterClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(activity, RegisterActivity.class);
		activity.startActivityForResult(intent, 1);
	}
}
