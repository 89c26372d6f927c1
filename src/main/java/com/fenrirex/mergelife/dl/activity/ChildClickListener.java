/*
 * Handles a tap on one home row. It finds that row's map in the adapter's children data by the
 * group and child positions fixed at bind time. Unless the row's status value is the string "0",
 * it opens a password dialog. The dialog's confirm button hands the typed password to
 * LoginConfirmListener, and its cancel button closes the dialog through DismissLoginListener.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

import java.util.HashMap;
import java.util.List;

final class ChildClickListener implements View.OnClickListener {
    final HomeMainListAdapter adapter;
    private final int groupPosition;
    private final int childPosition;

    ChildClickListener(HomeMainListAdapter adapter, int groupPosition, int childPosition)
    {
        super();
        this.adapter = adapter;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
    }

    @Override
    public final void onClick(View view)
    {
        HashMap home = (HashMap)((List)adapter.children.get(groupPosition)).get(childPosition);
        // childKeys[1] holds the row's status as a string; "0" stops here with a short toast and
        // no dialog. The value must be present, or the equals call throws.
        if(((String)home.get(adapter.smartHomeActivity.childKeys[1])).equals("0"))
        {
            Toast.makeText(adapter.smartHomeActivity, "离线状态，无法登陆", Toast.LENGTH_SHORT).show();
        } else
        {
            final LinearLayout layout = (LinearLayout)((LayoutInflater)adapter.smartHomeActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.home_main_input_pwd, null);
            // The dialog is built on the hosting parent activity from getParent, not on the
            // embedded home activity.
            CustomDialog dialog = new CustomDialog(adapter.smartHomeActivity.getParent());
            dialog.setTitleText("授权用户登录");
            dialog.setCustomView(layout);
            dialog.setPositiveButton("确定", new LoginConfirmListener(this, layout, home, dialog));
            dialog.setNegativeButton("取消", new DismissLoginListener(this, dialog));
            
            dialog.show();
        }
    }
}
