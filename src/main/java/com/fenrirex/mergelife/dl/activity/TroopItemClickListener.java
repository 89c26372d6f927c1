/*
 * Opens a chat when a row of the troop list is tapped. The row position indexes the client's
 * troops, and ChatWindowActivity receives that troop's id and name under the friend_id and
 * friend_name extras, plus isTroop set to true.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.fenrirex.mergelife.dl.model.Troop;

/**
 * 文件名：TroopItemClickListener.java
 * 功能：组列表点击监听器
 * 
 *
 */
final class TroopItemClickListener implements AdapterView.OnItemClickListener {
    final TroopActivity activity;

    /**
             * 构造组列表点击监听器
             * @param activity 组页面
             */
    TroopItemClickListener(TroopActivity activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position, long id)
    {
        Intent intent = new Intent(activity, ChatWindowActivity.class);
        // The list's row order must match getTroop's indexing, or a tap opens another troop.
        Troop troop = activity.getClientComponent().getTroop(position);
        intent.putExtra("friend_id", troop.getId());
        intent.putExtra("friend_name", troop.getName());
        intent.putExtra("isTroop", true);
        activity.startActivity(intent);
    }
}
