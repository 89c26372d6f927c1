/*
 * Enters linkage edit mode: copies each trigger's delay into linkageDelays keyed by trigger id,
 * swaps group1 for group2, sets linkageEditing and redraws the trigger list. An empty linkage
 * leaves everything unchanged.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

import com.fenrirex.mergelife.dl.model.LinkageItem;

import java.util.HashMap;
import java.util.List;

/**
 * 显示集控设置界面
 */
final class LinkageEditClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    /**
     * 显示集控设置界面
     * 
     * @param activity
     */
    LinkageEditClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 显示集控设置界面
     */
    @Override
    public void onClick(View view) {
        // 生成映射
        if (!activity.linkageInfo.isEmpty()) {
            // The map is created once and then reused; entries are overwritten by id, so ids
            // absent from the current items keep their old entries.
            if (null == activity.linkageDelays) {
                activity.linkageDelays = new HashMap<Integer, Integer>();
            }
            for (LinkageItem trigger : (List<LinkageItem>) activity.linkageInfo.getItems()) {
                activity.linkageDelays.put(trigger.getId(), trigger.getDelay());
            }
            // 切换界面
            activity.group2Layout.setVisibility(View.VISIBLE);
            activity.group1Layout.setVisibility(View.GONE);

            // The flag is set before notifyDataSetChanged so the redraw sees edit mode.
            activity.linkageEditing = true;
            ((LinkageViewAdapter) (activity.triggerListView.getAdapter())).notifyDataSetChanged();
        }
    }
}
