/*
 * Click listener that asks the registration activity to show its managed dialog with id 0.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RegisterShowDialogListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterShowDialogListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		activity.showDialog(0);
	}
}
