/*
 * Records the tapped group row as the activity's pending group choice and redraws the list so the
 * check mark moves to it.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.SimpleAdapter;

/**
 * 分组item点击
 */
final class GroupSelectItemClickListener implements AdapterView.OnItemClickListener {
    private final FriendsListActivity activity;
    private final SimpleAdapter adapter;

    /**
     * 分组item点击
     * 
     * @param activity
     * @param adapter
     */
    GroupSelectItemClickListener(FriendsListActivity activity, SimpleAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    /**
     * 通知Adapter进行绘制
     */
    @Override
    public void onItemClick(AdapterView parent, View v, int position, long id) {
        // Only pendingGroupIndex changes here; the move request is sent later by the confirm
        // button.
        activity.pendingGroupIndex = position;
        adapter.notifyDataSetChanged();
    }
}
