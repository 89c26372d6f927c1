/*
 * Closes the CustomDialog it was built with when the view it listens to is clicked; no activity
 * state changes.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DismissDialogClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;
    private final CustomDialog dialog;

    DismissDialogClickListener(HomeManageActivity activity, CustomDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
