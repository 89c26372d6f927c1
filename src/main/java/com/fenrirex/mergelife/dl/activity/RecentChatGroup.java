/*
 * Hosts RecentChatActivity inside an activity group, starting it with FLAG_ACTIVITY_CLEAR_TOP and
 * forwarding the USERNAME extra, and on every resume registers itself with the application as the
 * current activity group.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;

import com.fenrirex.mergelife.dl.app.IMClientApp;

public class RecentChatGroup extends BaseActivityGroup {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		pushActivity(
				"RecentChatActivity",
				new Intent(this, RecentChatActivity.class).addFlags(
						Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra("USERNAME",
						getIntent().getStringExtra("USERNAME")));
	}

	@Override
	protected void onResume() {
		super.onResume();
		IMClientApp.getInstance().setActivityGroup(RecentChatGroup.this);
	}
}
