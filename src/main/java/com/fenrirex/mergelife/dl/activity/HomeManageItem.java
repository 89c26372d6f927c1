package com.fenrirex.mergelife.dl.activity;

/**
 * 编辑栏item
 */
final class HomeManageItem {
    // 组件名
    String name;
    // 组件标题
    String info;
    /**
     * Not described by the class's own comments.
     */
    int count;
    // 组件类型
    int type;
    final HomeManageActivity activity;
    
    HomeManageItem(HomeManageActivity activity) {
        this.activity = activity;
    }
}
