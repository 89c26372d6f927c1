/*
 * Switches the ChatGroup tab to the integer index stored in the tapped button's tag, and moves the
 * selected state from the old button to that one.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Button;

final class ChatGroupTabListener implements View.OnClickListener {
	final IMClientActivity activity;

	ChatGroupTabListener(IMClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Button button = (Button) view;
		// Tapping the current tab skips the switch but still makes the panel visible.
		if (this.activity.btnCurrentTab != button) {
			ChatGroup.getInstance().switchTab(
					((Integer) button.getTag()).intValue());
			this.activity.btnCurrentTab.setSelected(false);
			button.setSelected(true);
			this.activity.btnCurrentTab = button;
		}
		this.activity.mPanel.setVisible(true);
	}
}
