/*
 * Lists groups for the move dialog, using SimpleAdapter's key-to-view binding and the
 * group_select_item row, then shows a check image only on the row matching the activity's
 * pendingGroupIndex.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleAdapter;

import com.fenrirex.mergelife.dl.R;

import java.util.List;
import java.util.Map;

/**
 * 分组选择Adapter
 */
final class GroupSelectAdapter extends SimpleAdapter {
    private final FriendsListActivity activity;

    /**
     * 分组选择Adapter
     * 
     * @param activity
     * @param context
     * @param data
     * @param from
     * @param to
     */
    public GroupSelectAdapter(FriendsListActivity activity, Context context,
            List<? extends Map<String, ?>> data, String from[], int to[]) {
        super(context, data, R.layout.group_select_item, from, to);
        this.activity = activity;
    }

    /**
     * 刷新显示
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // super.getView binds the data first; only the check mark is adjusted afterwards, so with
        // pendingGroupIndex 2 only row 2 shows it.
        View view = super.getView(position, convertView, parent);

        // 获得对号图片
        ImageView iv = (ImageView) view.findViewById(R.id.ivGroupSelect);
        // 选中分组显示对号,否则隐藏对号但保留占位
        if (position == activity.pendingGroupIndex) {
            iv.setVisibility(ImageView.VISIBLE);
        } else {
            iv.setVisibility(ImageView.INVISIBLE);
        }
        return view;
    }
}
