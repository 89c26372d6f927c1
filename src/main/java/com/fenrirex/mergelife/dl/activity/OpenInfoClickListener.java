/*
 * Opens InfoActivity for the logged-in user, passing the chat manager's current account id as the
 * account extra.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenInfoClickListener implements View.OnClickListener {
	final IMClientActivity activity;

	OpenInfoClickListener(IMClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, InfoActivity.class);
		intent.putExtra("account", this.activity.app.getChatManager().getAccount()
				.getId());
		// NO_USER_ACTION keeps onUserLeaveHint from firing in this activity during the switch.
		intent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		this.activity.startActivity(intent);
	}
}
