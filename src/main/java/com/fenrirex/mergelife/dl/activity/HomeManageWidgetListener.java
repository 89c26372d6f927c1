/*
 * Keeps a reference to the home activity for the scroll widget; it declares no methods of its own.
 */
package com.fenrirex.mergelife.dl.activity;

import com.fenrirex.mergelife.widget.WidgetListener;

/**
 * 滚动widget监听器
 */
final class HomeManageWidgetListener implements WidgetListener {
    private final HomeManageActivity activity;

    /**
     * 滚动widget监听器
     * 
     * @param activity
     */
    HomeManageWidgetListener(HomeManageActivity activity) {
        this.activity = activity;
    }
}
