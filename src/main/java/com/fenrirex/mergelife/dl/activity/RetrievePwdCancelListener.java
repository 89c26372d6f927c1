package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * Closes the dialog and finishes the retrieval screen.
 */
final class RetrievePwdCancelListener
  implements View.OnClickListener
{
  RetrievePwdCancelListener(RetrievePwdActivity paramRetrievePwdActivity, CustomDialog customdialog)
  {
    activity = paramRetrievePwdActivity;
    dialog = customdialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
    activity.finish();
  }
  
  final RetrievePwdActivity activity;
  private final CustomDialog dialog;
}
