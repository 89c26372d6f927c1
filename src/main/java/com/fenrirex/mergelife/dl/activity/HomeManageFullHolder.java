/*
 * Holds the views of the fullest edit bar row: two image buttons, a temperature label and six
 * buttons, with the activity passed to BaseViewHolder.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * 编辑栏组件
 */
final class HomeManageFullHolder extends BaseViewHolder {
    // 相关界面组件
    ImageButton firstImageButton;
    ImageButton secondImageButton;
    TextView temperatureText;
    Button firstButton;
    Button secondButton;
    Button thirdButton;
    Button fourthButton;
    
    Button fifthButton;
    Button sixthButton;
    
    HomeManageFullHolder(HomeManageActivity activity) {
        super(activity);
    }

}
