/*
 * Back button of the message-record screen: it calls finish() on MsgRecordActivity and sets no
 * result itself, unlike the delete flow.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 返回按钮点击监听器
 *
 */
final class MsgBackListener implements View.OnClickListener {
	final MsgRecordActivity activity;
	
	MsgBackListener(MsgRecordActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public void onClick(View v) {
		activity.finish();
	}
}
