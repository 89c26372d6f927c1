/*
 * Holds three button references for an edit bar row; the activity goes to BaseViewHolder.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;

/**
 * 编辑栏组件
 */
final class HomeManageBarHolder extends BaseViewHolder {
    // 相关界面组件
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    HomeManageBarHolder(HomeManageActivity activity) {
        super(activity);
    }
}
