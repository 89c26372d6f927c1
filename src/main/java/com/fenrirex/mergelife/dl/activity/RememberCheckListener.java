/*
 * When the remember box is checked, this sets activity.rememberCheck to checked; unchecking the
 * box triggers no action here.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.CompoundButton;

final class RememberCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	RememberCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (isChecked)
			activity.rememberCheck.setChecked(true);
	}
}
