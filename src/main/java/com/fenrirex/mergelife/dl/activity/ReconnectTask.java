/*
 * One retry scheduled by ConnectHandler: on the timer's thread it starts a new connect on the
 * client connector and passes it the activity's handler.
 */
package com.fenrirex.mergelife.dl.activity;

import java.util.TimerTask;

/**
 * 重新连接任务
 *
 */
final class ReconnectTask extends TimerTask {
	/**
	 * smartHome页面
	 */
	final SmartHomeActivity activity;

	/**
	 * 重新连接任务任务
	 * @param activity smartHome页面
	 */
	ReconnectTask(SmartHomeActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	public final void run() {
		activity.getClientComponent().getConnector().connect(activity.handler);
	}
}
