package com.fenrirex.mergelife.dl.activity;

// 连接过程枚举
enum ConnectState
{
	/**
	 * The handler only moves to Success once; error messages do not override it.
	 */
	Ready,  // 已准备好
	Requesting,  // 请求连接中
	Connecting,  // 连接设备中
	Failed,  // 连接失败
	Interrupt,  // 连接中断
	Success  // 连接成功
}
