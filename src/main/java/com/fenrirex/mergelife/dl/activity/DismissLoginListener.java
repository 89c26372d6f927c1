/*
 * Cancel button of the home-login password dialog from ChildClickListener: a click only dismisses
 * the dialog, so no auth request is sent and no waiting dialog appears.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DismissLoginListener implements View.OnClickListener {
	  final ChildClickListener parent;
	    private final CustomDialog dialog;

	    DismissLoginListener(ChildClickListener parent, CustomDialog dialog)
	    {
	        super();
	        this.parent = parent;
	        this.dialog = dialog;
	    }

	    @Override
	    public final void onClick(View view)
	    {
	        dialog.dismiss();
	    }
}
