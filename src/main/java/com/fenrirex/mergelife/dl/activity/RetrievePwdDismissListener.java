/*
 * Dialog button that dismisses its dialog and then finishes the password-retrieval activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class RetrievePwdDismissListener
  implements View.OnClickListener
{
  RetrievePwdDismissListener(RetrievePwdActivity activity, CustomDialog dialog)
  {
    this.activity = activity;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    dialog.dismiss();
    activity.finish();
  }
  
  final RetrievePwdActivity activity;
  private final CustomDialog dialog;
}
