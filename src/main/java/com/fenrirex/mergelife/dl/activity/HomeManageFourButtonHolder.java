/*
 * Holds four button references for an edit bar row, passing the activity to BaseViewHolder.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;

/**
 * 编辑栏组件
 */
final class HomeManageFourButtonHolder extends BaseViewHolder {
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button fourthButton;
    HomeManageFourButtonHolder(HomeManageActivity activity) {
        super(activity);
    }

}
