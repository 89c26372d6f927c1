/*
 * Opens TroopMemberActivity for the account shown in InfoActivity, passing its accountId under the
 * extra key friend_id.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

final class OpenTroopMemberClickListener implements View.OnClickListener {
	final InfoActivity activity;

	OpenTroopMemberClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		Intent intent = new Intent(this.activity, TroopMemberActivity.class);
		intent.putExtra("friend_id", this.activity.accountId);
		this.activity.startActivity(intent);
	}
}
