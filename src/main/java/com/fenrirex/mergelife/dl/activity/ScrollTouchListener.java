/*
 * On finger lift, reads the mode strip's horizontal scroll and shows or hides the left and right
 * arrows to show where more content lies. The touch is never consumed, so scrolling proceeds
 * normally.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.MotionEvent;
import android.view.View;

import com.fenrirex.mergelife.util.DisplayUtils;

/**
 * 控制左右箭头visibility
 */
final class ScrollTouchListener implements View.OnTouchListener {
    private final HomeManageActivity activity;

    /**
     * 控制左右箭头visibility
     * 
     * @param activity
     */
    ScrollTouchListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 控制左右箭头visibility
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The offset is stored on the activity, not only tested here.
            activity.modeScrollX = activity.modeScrollView.getScrollX();
            // 滚动到最右
            if (activity.modeScrollX == (activity.modeLayout.getWidth() - activity.modeScrollView.getWidth())) {
                // At the far right, a strip 1200 wide in a 480 view has scrollX 720; the right
                // arrow hides, and the left one shows only if the strip is wider than the screen.
                activity.rightModeArrow.setVisibility(View.GONE);
                if (activity.modeLayout.getWidth() > DisplayUtils.getScreenWidth(activity)) {
                    activity.leftModeArrow.setVisibility(View.VISIBLE);
                } else {
                    activity.leftModeArrow.setVisibility(View.GONE);
                }
            // 滚动到最左
            } else if (activity.modeScrollX == 0) {
                // At offset 0 the mirror rule applies: the left arrow hides, and the right one
                // shows only for a strip wider than the screen.
                activity.leftModeArrow.setVisibility(View.GONE);
                if (activity.modeLayout.getWidth() > DisplayUtils.getScreenWidth(activity)) {
                    activity.rightModeArrow.setVisibility(View.VISIBLE);
                } else {
                    activity.rightModeArrow.setVisibility(View.GONE);
                }
            } else {
                // Anywhere between the two ends, both arrows show.
                activity.leftModeArrow.setVisibility(View.VISIBLE);
                activity.rightModeArrow.setVisibility(View.VISIBLE);
            }
        }
        return false;
    }
}
