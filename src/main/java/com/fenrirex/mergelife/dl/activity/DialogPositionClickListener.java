/*
 * Confirm button for deleting one recent-chat row. The row position is captured when the dialog is
 * built.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class DialogPositionClickListener implements View.OnClickListener
{
    private final int position;
    private final CustomDialog dialog;
    final RecentChatItemLongClickListener parent;

    DialogPositionClickListener(RecentChatItemLongClickListener parent, CustomDialog dialog, int position)
    {
        super();
        this.parent = parent;
        this.dialog = dialog;
        this.position = position;
    }

    public final void onClick(View view)
    {
        // The dialog is closed first, then the captured position is removed through the activity.
        dialog.dismiss();
        parent.activity.removeItem(position);
    }
}
