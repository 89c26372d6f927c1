/*
 * Closes the floating linkage settings view: detaches it from linkageLayout, clears the field so
 * later code sees no open view, then shows the linkage panel.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 关闭设置
 */
final class RemoveFloatViewClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    /**
     * 关闭设置
     * 
     * @param activity
     */
    RemoveFloatViewClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 关闭设置
     */
    @Override
    public void onClick(View view) {
        activity.linkageLayout.removeView(activity.linkageSettingView);
        activity.linkageSettingView = null;

        activity.showLinkagePanel();
    }

}
