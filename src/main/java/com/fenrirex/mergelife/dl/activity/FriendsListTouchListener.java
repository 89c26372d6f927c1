/*
 * Observes touches on the friends list without consuming them: returning false lets the view and
 * its other listeners handle every event as usual.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.MotionEvent;
import android.view.View;

/**
 * 联系人触屏事件
 */
final class FriendsListTouchListener implements View.OnTouchListener {
    private final FriendsListActivity activity;

    /**
     * 联系人触屏事件
     * 
     * @param activity
     */
    FriendsListTouchListener(FriendsListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
