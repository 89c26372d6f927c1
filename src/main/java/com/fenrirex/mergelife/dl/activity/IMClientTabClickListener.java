/*
 * Maps each of the three tab views to a tab index and a TabHost tag. It shows that tab, then calls
 * switchTab with the index and gives focus to the clicked view.
 */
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
			activity.targetTabId = 0;
			activity.mTabHost.setCurrentTabByTag("home");
			break;
		case R.id.tab2:
			activity.targetTabId = 1;
			activity.mTabHost.setCurrentTabByTag("chat");
			break;
		case R.id.tab3:
			activity.targetTabId = 2;
			activity.mTabHost.setCurrentTabByTag("session");
			break;
		default:
			// Any other view id leaves the tabs and focus unchanged.
			return;
		}

		activity.switchTab(activity.targetTabId);
		v.requestFocus();
	}
}
