/*
 * Negative-button handler for a dialog opened by ClearAlarmClickListener: a click only dismisses
 * that dialog and does nothing else.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DismissListener
implements View.OnClickListener
{

	 final ClearAlarmClickListener parent;
     private final CustomDialog dialog;

     DismissListener(ClearAlarmClickListener parent, CustomDialog dialog)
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
