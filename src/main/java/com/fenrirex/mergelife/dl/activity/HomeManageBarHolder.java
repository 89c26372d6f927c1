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
    /**
     * Extra activity reference kept besides the base holder's.
     */
    final HomeManageActivity activity5;
    HomeManageBarHolder(HomeManageActivity activity) {
        super(activity);
        this.activity5 = activity;
    }
}
