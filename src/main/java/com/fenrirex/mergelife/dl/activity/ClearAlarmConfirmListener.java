package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.cache.AlarmLogDao;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * Confirm button of the alarm-log clear dialog: deletes the current user's alarm log, reloads the
 * list and closes the dialog.
 */
final class ClearAlarmConfirmListener
  implements View.OnClickListener
{
  private final CustomDialog dialog;
  final ClearAlarmClickListener parent;
  
  ClearAlarmConfirmListener(ClearAlarmClickListener parent, CustomDialog dialog)
  {
    this.parent = parent;
    this.dialog = dialog;
  }
  
  public final void onClick(View view)
  {
    AlarmLogDao dao = parent.activity.database;
    // The log is opened just for the delete and closed before the list reloads.
    dao.open();
    // Only entries of the logged-in account are deleted.
    dao.deleteByUser(parent.activity.getClientComponent().getAccount().getId());
    dao.close();
    parent.activity.reloadLog();
    dialog.dismiss();
  }
}
