/*
 * Dismisses the CustomDialog passed in at construction when the bound view is clicked, leaving the
 * IMClientActivity open.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DismissClickListener implements View.OnClickListener {
	private final CustomDialog dialog;
	final IMClientActivity activity;

	DismissClickListener(IMClientActivity activity, CustomDialog dialog) {
		this.dialog = dialog;
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		this.dialog.dismiss();
	}
}
