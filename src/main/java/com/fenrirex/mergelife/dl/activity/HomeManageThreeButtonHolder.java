package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;

/**
 * 编辑栏组件
 */
final class HomeManageThreeButtonHolder extends BaseViewHolder {
    // 相关界面组件
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    /**
     * Extra activity reference next to the base holder's one.
     */
    final HomeManageActivity activity3;
    HomeManageThreeButtonHolder(HomeManageActivity activity) {
        super(activity);
        this.activity3 = activity;
    }

}
