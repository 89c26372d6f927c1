/*
 * Drives the monitor screen from posted messages: 60 refreshes the recording time, 100 marks a
 * connection timeout as failed and stops the monitor, and 200 carries tunnel info. For tunnel info
 * it first cancels the timeout, then starts direct or relayed playback, rearms the timeout on a
 * connection start, reports failures, stops everything on a monitor timeout, or toasts the result
 * of a parameter setting. Timer and callback threads reach the views only through this handler.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.jni.JLTun;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.Logger;

import java.util.Timer;

final class MonitorMessageHandler extends Handler {

	final HomeMonitorActivity activity;

	MonitorMessageHandler(HomeMonitorActivity activity)
	{
		super();
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		switch ( msg.what )
		{
		case 60:
			activity.recordTimeText.setText(DateUtils.formatDuration(activity.recordSeconds));
			break;
		case 100:
			activity.updateState(ConnectState.Failed);
			JLTun.stopMonitor(activity.monitorHandle, activity.monitorObject);
			break;
		case 200:
			activity.cancelConnectTimeout();  // 收到回调信息，取消连接超时定时器
		
			JLTun.TunInfo tunInfo = (JLTun.TunInfo)msg.obj;
			
			if ( tunInfo.msgType == JLTun.TUN_MSG_CONN_SUCCESS )
			{
				// This check stops a repeated success report from starting playback a second time.
				if (activity.state != ConnectState.Success)
				{
					// 启动视频播放
					activity.player.setRect(0, 0, activity.videoArea.getWidth(), activity.videoArea.getHeight());
					activity.player.setLocalAddr(tunInfo.localIp, tunInfo.localPort);
					activity.player.startPlay(tunInfo.svrIp, tunInfo.svrPort, 2, 10, 80);
					Logger.log("HomeMonitorActivity", "start MonitorPlay");
					
					activity.connTypeIcon.setImageResource(R.drawable.conn_type_p2p);
					activity.connTypeIcon.setVisibility(View.VISIBLE);
					activity.recvDataTip.setVisibility(View.INVISIBLE);
					
					activity.updateState(ConnectState.Success);
				}
			} 
			else if ( tunInfo.msgType == JLTun.TUN_MSG_START_CONN )
			{
				activity.statusText.setText(activity.connectingText);
				// 收到打通消息，重新计数超时应答等待时间
				activity.cancelConnectTimeout();
				activity.connectTimeoutTimer = new Timer();
				activity.connectTimeoutTimer.schedule(new ConnectTimeoutTask(activity), 20000L);
			} 
			else if (tunInfo.msgType == JLTun.TUN_MSG_REQ_FAILED) // monitor connect error
			{
				// A failure after video is already up is ignored, so a working stream keeps its
				// state.
				if (activity.state != ConnectState.Success)
				{
					activity.updateState(ConnectState.Failed);
				}
			} 
			else if ( tunInfo.msgType == JLTun.TUN_MSG_MONITOR_VIDEO_DATA )
			{
				// Video data needs nothing here.
			} 
			else if ( tunInfo.msgType == JLTun.TUN_MSG_MONITOR_VIDEO_TRANS_REQ )
			{
				Logger.log("HomeMonitorActivity", "TUN_MSG_MONITOR_VIDEO_TRANS_REQ");
				activity.connTypeIcon.setImageResource(R.drawable.conn_type_trans);
				activity.connTypeIcon.setVisibility(View.VISIBLE);
				activity.recvDataTip.setVisibility(View.INVISIBLE);
				// Relayed video is fed by a thread that pulls data until videoPlaying goes false;
				// the flag must be set before the thread starts, or its loop exits at once.
				activity.updateState(ConnectState.Success);
				
				// 切换到接收数据显示，初始化解码器
				activity.player.setRect(0, 0, activity.videoArea.getWidth(), activity.videoArea.getHeight());
				activity.player.createTransPlayer(2, 10, 80);
				Logger.log("HomeMonitorActivity", "start MonitorPlay");
				
				activity.videoPlaying = true;
				activity.recvDataThread = new TransVideoReceiveThread(activity);
				activity.recvDataThread.setName("RecvDataThread");
				activity.recvDataThread.start();
			}
			else if ( tunInfo.msgType == JLTun.TUN_MSG_MONITOR_P2P_TIMEOUT || tunInfo.msgType == JLTun.TUN_MSG_MONITOR_TRANS_TIMEOUT )
			{
				// 监控结束，停止录像和播放
				activity.stopRecording();
				activity.player.StopPlayer();
				activity.player.clearVideo();
				// Clearing videoPlaying ends the relay receive thread's loop.
				activity.videoPlaying = false;
				JLTun.stopMonitor(activity.monitorHandle, activity.monitorObject);

				activity.updateState(ConnectState.Ready);
			}
			else if ( tunInfo.msgType == JLTun.TUN_MSG_MONITOR_PARAM_RESULT )
			{
				// 设置结果应答
				if (tunInfo.result == 0)
				{
					Toast.makeText(activity, "设置成功", Toast.LENGTH_SHORT).show();
				}
				else
				{
					Toast.makeText(activity, "设置失败", Toast.LENGTH_SHORT).show();
				}
			}
			
			break;
		default:
			break;
		}
	}
}
