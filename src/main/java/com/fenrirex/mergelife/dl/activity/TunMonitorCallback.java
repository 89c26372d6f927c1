/*
 * Forwards TUN monitor results to the activity's handler: only parameter-result messages pass,
 * wrapped as what 11 with the TunInfo as obj, so HomeManageHandler shows the toast on its own
 * thread.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Message;

import com.fenrirex.mergelife.jni.JLTun;

/**
 * jni回调
 */
final class TunMonitorCallback implements JLTun.MonitorCallback {
    private final HomeManageActivity activity;

    /**
     * 家居主tunMonitor消息回调
     * 
     * @param activity
     */
    TunMonitorCallback(HomeManageActivity activity) {
        this.activity = activity;
    }

    /**
     * 获得信息推送到handler
     */
    @Override
    public void notify(JLTun.TunInfo tunInfo) {
        if (tunInfo.msgType == JLTun.TUN_MSG_MONITOR_PARAM_RESULT) {
            // 把TUN信息放到handler
            Message tunMsg = Message.obtain();
            tunMsg.what = 11;
            tunMsg.obj = tunInfo;
            activity.activityHandler.sendMessage(tunMsg);
        }
    }
}
