/*
 * Plain record tying a device id and command code to a button id and row position.
 */
package com.fenrirex.mergelife.dl.activity;

/**
 * 编辑栏item
 */
final class HomeManageItem {
    // 设备编号
    String deviceId;
    // 命令码
    String command;
    // 按钮id
    int viewId;
    // 所在行
    int position;
    final HomeManageActivity activity;
    
    HomeManageItem(HomeManageActivity activity) {
        this.activity = activity;
    }
}
