package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 切换常用listener
 */
final class EditModeClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    /**
     * 切换常用listener
     * 
     * @param activity
     */
    EditModeClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 切换常用
     */
    @Override
    public void onClick(View v) {
        // Shows group1 and hides group2, the reverse of LinkageEditClickListener; the flag and redraw
        // must follow so rows match the shown panel.
        activity.group2Layout.setVisibility(View.GONE);
        activity.group1Layout.setVisibility(View.VISIBLE);

        activity.linkageEditing = false;
        ((LinkageViewAdapter) (activity.triggerListView.getAdapter())).notifyDataSetChanged();
    }
}
