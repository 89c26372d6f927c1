package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.R;

final class IMClientTabClickListener implements View.OnClickListener {
	final IMClientActivity activity;

	IMClientTabClickListener(IMClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		switch (v.getId()) {
		case R.id.tab1:
			activity.pendingTabIndex = 0;
			activity.tabHost.setCurrentTabByTag("home");
			break;
		case R.id.tab2:
			activity.pendingTabIndex = 1;
			activity.tabHost.setCurrentTabByTag("chat");
			break;
		case R.id.tab3:
			activity.pendingTabIndex = 2;
			activity.tabHost.setCurrentTabByTag("session");
			break;
		default:
			return;
		}

		activity.switchTab(activity.pendingTabIndex);
		v.requestFocus();
	}
}
