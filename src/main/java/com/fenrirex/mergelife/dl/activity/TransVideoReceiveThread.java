/*
 * Pulls relayed video from the tunnel library in a loop and hands each non-null chunk with its
 * length to the player, ending once videoPlaying turns false.
 */
package com.fenrirex.mergelife.dl.activity;

import android.util.Log;

import com.fenrirex.mergelife.jni.JLTun;

final class TransVideoReceiveThread extends Thread {
	final HomeMonitorActivity activity;
	TransVideoReceiveThread(HomeMonitorActivity activity)
	{
		super();
		this.activity = activity;
	}
	public void run()
	{
		byte[] data ;

		while (activity.videoPlaying)
		{
			data = JLTun.getTransMonitorData();

			if (data != null)
			{
				activity.player.recvTransVideo(data, data.length);
			}// 结束if(data != null)
		}// 结束while(videoPlaying)

		Log.d("HomeMonitorActivity", "recv data thread end.");
	} 
}
