/*
 * Builds the long-press menu for the friends list, for member rows only, not group rows. The
 * header shows the pressed row's user name, and three items come from the list_items string array
 * with ids 0, 1 and 2 in that order.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.ContextMenu;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

/**
 * 长按联系人上下文菜单
 */
final class FriendsListContextMenu implements View.OnCreateContextMenuListener {
    private final FriendsListActivity activity;

    /**
     * 长按联系人上下文菜单
     * 
     * @param activity
     */
    FriendsListContextMenu(FriendsListActivity activity) {
        this.activity = activity;
    }

    /**
     * 长按弹出联系人菜单
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v,
            ContextMenu.ContextMenuInfo menuInfo) {
        // 获得数据
        ExpandableListView.ExpandableListContextMenuInfo info = (ExpandableListView.ExpandableListContextMenuInfo) menuInfo;
        // 弹出联系人菜单
        if (ExpandableListView.getPackedPositionType(info.packedPosition) == ExpandableListView.PACKED_POSITION_TYPE_CHILD) {
            // targetView is cast to LinearLayout, so a child row's root must be a LinearLayout
            // holding a userName TextView.
            menu.setHeaderTitle(((TextView) ((LinearLayout) info.targetView)
                    .findViewById(R.id.userName)).getText().toString());

            // The array must hold at least three entries for the three add calls.
            String[] menuItems = activity.getResources().getStringArray(R.array.list_items);
            menu.add(0, 0, 0, menuItems[0]);
            menu.add(0, 1, 0, menuItems[1]);
            menu.add(0, 2, 0, menuItems[2]);
        }
    }
}
