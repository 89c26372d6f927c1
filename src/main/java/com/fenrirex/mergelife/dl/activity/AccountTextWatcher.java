/*
 * Forwards every edit of the account field to LoginActivity.onAccountChanged with the field's
 * whole current text, so the activity can react to each keystroke; the other two callbacks do
 * nothing.
 */
package com.fenrirex.mergelife.dl.activity;

import android.text.Editable;
import android.text.TextWatcher;

final class AccountTextWatcher implements TextWatcher {
	final LoginActivity activity;

	AccountTextWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void afterTextChanged(Editable s) {
	}

	@Override
	public final void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	@Override
	public final void onTextChanged(CharSequence s, int start, int before,
			int count) {
		activity.onAccountChanged(s.toString());
	}
}
