/*
 * Whenever the watched view gains focus, focus is handed on to tab1, so that view does not keep
 * it.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class FocusRequestListener implements View.OnFocusChangeListener {
	final IMClientActivity activity;

	FocusRequestListener(IMClientActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onFocusChange(View v, boolean hasFocus) {
		if (hasFocus)
			activity.tab1.requestFocus();
	}
}
