/*
 * Hides the linkage view, then asks the activity to show the linkage settings.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class HideViewClickListener implements View.OnClickListener {
    private final HomeManageActivity activity;

    HideViewClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.linkageView.setVisibility(View.GONE);
        activity.showLinkageSetting();
    }

}
