/*
 * When the auto-login box is unchecked, this sets activity.autoLoginCheck to unchecked; checking
 * the box triggers no action here.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.CompoundButton;

final class AutoLoginCheckListener implements CompoundButton.OnCheckedChangeListener {
	final LoginActivity activity;

	AutoLoginCheckListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView,
			boolean isChecked) {
		if (!isChecked)
			activity.autoLoginCheck.setChecked(false);
	}
}
