/*
 * Bridges a native tunnel library to Java. Java calls the native methods to set up the
 * environment, start or stop monitoring a peer and fetch data, while native code reports back
 * through monitorNotify, tunNotify and recvVideoData. All three report through one shared static
 * TunInfo and the single listener set by setMonitorCallback, so each notification overwrites
 * fields of the same object.
 */
package com.fenrirex.mergelife.jni;

import com.fenrirex.mergelife.util.Logger;

/**
 * 穿透开启
 */
public class JLTun {
	private static final String TAG = "JLTun";
	
    /**
     * 穿透功能 → 消息机制
     */
	public static TunInfo mTunInfo = new TunInfo();
	private static MonitorCallback mMonCallback;
	
	public static final int TUN_MSG_REQ_FAILED = -1;
	public static final int TUN_MSG_CONN_SUCCESS = 1;
	public static final int TUN_MSG_START_CONN = 3;
	
	public static final int TUN_MSG_MONITOR_VIDEO_TRANS_REQ = 5;
	public static final int TUN_MSG_MONITOR_VIDEO_DATA = 7;
	public static final int TUN_MSG_MONITOR_P2P_TIMEOUT = 9;
	public static final int TUN_MSG_MONITOR_TRANS_TIMEOUT = 10;
	public static final int TUN_MSG_MONITOR_PARAM_RESULT = 11;

	/**
	 * 穿透过来数据之后的回调处理
	 */
	public interface MonitorCallback {
		/**
		 * 穿透消息通知
		 * 
		 * @param info 穿透信息
		 */
		public void notify(TunInfo info);
	}

	/**
	 * 穿透信息，由native层填充
	 */
	public static class TunInfo {
		/** 穿透过来的消息类型 **/
		public int msgType;
		/** 穿透用户的id **/
		public String userId;
		/** 当前描述结果 **/
		public int result;
		/** 穿透的标识 区别不同的穿透id **/
		public long sid;
		
		/** 穿透到本地的ip地址 **/
		public String localIp;
		/** 穿透到本地的端口 **/
		public int localPort;
		
		/** 穿透到服务器的ip地址 **/
		public String svrIp;
		/** 穿透到服务器的端口 **/
		public int svrPort;
		
		/** 穿透通知过来的数据 **/
		public byte[] data;
	}

	/**
     * 穿透功能 → 切换be/dev
     */
	public native static int initEnv(String devSvrAddr, int devSvrPort, String beSvrAddr, int beSvrPort, String myID, String devUsrPwd);
	public native static long startMonitor(String hisID);
	public native static void stopMonitor(long sid, String hisID);
	public native static int setMonitorParam(String hisID, int tmParam, int tmVideo, int drop);
    public native static byte[] getTransMonitorData();
    public native static void uninit();
    
    /**
	 * 设置监控代理
	 * 
	 * @param callback 监听对象
	 */
	public static void setMonitorCallback(MonitorCallback callback) {
		// Only one listener is kept, so a later call replaces the earlier one, and null stops all
		// notifications.
		mMonCallback = callback;
	}
	
	// C --> J
	// 更新穿透信息
	public static void monitorNotify(long sid, int msgType, String localIP, int localPort, 
			String svrIP, int svrPort) {
		if (msgType == TUN_MSG_CONN_SUCCESS) {
			Logger.log(TAG, "sid["+ sid +"] res["+ msgType +"] ["+localIP+":"+localPort+"]->["+svrIP+":"+svrPort+"]");
		} else {
			Logger.log(TAG, "notifyMsg:" + msgType);
		}
		// These fields are updated even when no callback is set, and userId, result and data keep
		// whatever an earlier notification left.
		JLTun.mTunInfo.msgType = msgType;
		JLTun.mTunInfo.sid = sid;
		JLTun.mTunInfo.localIp = localIP;
		JLTun.mTunInfo.localPort = localPort;
		JLTun.mTunInfo.svrIp =svrIP;
		JLTun.mTunInfo.svrPort = svrPort;

		if (mMonCallback != null) {
			// The same TunInfo instance is passed every time, so a listener that needs the values
			// after returning has to copy them first.
			mMonCallback.notify(mTunInfo);
		}
	}
	
	// 发送穿透的通知
	public static void tunNotify() {
		// Sets no fields itself and forwards userId and result as they currently stand.
		if (mMonCallback != null) {
			Logger.log(TAG, "tunNotify: msyType:"+ JLTun.mTunInfo.msgType + "  from:"+ JLTun.mTunInfo.userId + "  result:"+JLTun.mTunInfo.result);
			mMonCallback.notify(mTunInfo);
		}
	}
	
	
	/**
	 * userID is not stored: msgType becomes 7 and data becomes the new buffer, while the address
	 * fields keep the last monitorNotify values. With no callback, the data is dropped and
	 * mTunInfo is left unchanged.
	 */
	public static void recvVideoData(String userID, byte[] data) {
		if (mMonCallback != null) {
			mTunInfo.msgType = TUN_MSG_MONITOR_VIDEO_DATA;
			mTunInfo.data = data;
			mMonCallback.notify(mTunInfo);
		}
	}
	
	static {
		// Runs during class initialization after mTunInfo is created, so the library is loaded
		// before any native method can be called.
		System.loadLibrary("JLTun");
	}

}
