package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * Reloads the chat list from the message store, refreshes it, and then closes the dialog.
 */
final class ChatListClearListener
  implements View.OnClickListener
{
  private final CustomDialog dialog;
  final ClearAlarmClickListener parent;
  
  ChatListClearListener(ClearAlarmClickListener clearAlarmClickListener, CustomDialog customdialog)
  {
    parent = clearAlarmClickListener;
    dialog = customdialog;
  }
  
  public final void onClick(View paramView)
  {
    // The list is cleared first so addAll does not duplicate records.
    parent.activity.chatList.clear();
    parent.activity.chatList.addAll(parent.activity.getClientComponent().getMessageStore().getRecords());
    parent.activity.chatList.refresh();
    parent.activity.updateView();
    dialog.dismiss();
  }
}
