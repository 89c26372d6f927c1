/*
 * Cancel button of the remark-editing dialog built by EditRemarkListener: a click only dismisses
 * that dialog, so the remark stays unchanged and nothing is sent.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class CancelRemarkListener implements View.OnClickListener {
	 final EditRemarkListener parent;
     private final CustomDialog dialog;

     CancelRemarkListener(EditRemarkListener parent, CustomDialog dialog)
     {
         super();
         this.parent = parent;
         this.dialog = dialog;
     }
public final void onClick(View view)
{
    dialog.dismiss();
}

}
