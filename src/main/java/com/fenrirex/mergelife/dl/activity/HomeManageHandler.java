/*
 * Shows the outcome of a TUN parameter setting as a toast: messages with what 11, posted by
 * TunMonitorCallback, carry a TunInfo whose result 0 means success, and any other result shows a
 * failure toast. Other what codes are ignored.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenrirex.mergelife.jni.JLTun;

/**
 * 家居主handler
 */
final class HomeManageHandler extends Handler {
    private final HomeManageActivity activity;

    /**
     * 家居主handler
     * 
     * @param activity
     */
    HomeManageHandler(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 处理TUN设置结果
     */
    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 11:
                JLTun.TunInfo tunInfo = (JLTun.TunInfo) msg.obj;
                if (tunInfo.result == 0) {
                    Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
                    // The early return keeps the failure toast from showing as well.
                    return ;
                }
                Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
                break;
            default:
                break;
        }
    }
}
