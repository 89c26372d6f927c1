/*
 * Removes the linkage view from its container, clears the reference, then hides the container
 * itself.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RemoveViewHideClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    RemoveViewHideClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.linkageLayout.removeView(activity.linkageView);
        activity.linkageView = null;
        activity.linkageLayout.setVisibility(View.GONE);
    }
}
