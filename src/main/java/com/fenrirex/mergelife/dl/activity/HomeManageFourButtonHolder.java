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
    /**
     * Extra activity reference next to the base holder's one.
     */
    final HomeManageActivity activity4;
    HomeManageFourButtonHolder(HomeManageActivity activity) {
        super(activity);
        this.activity4 = activity;
    }

}
