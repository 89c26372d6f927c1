/*
 * Steps MsgRecordActivity back one page, never below 0. It then shows the 1-based number in
 * pageInput and reloads the page, even when already on the first.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 上一页按钮的点击监听器
 *
 */
final class MsgPrevPageListener implements View.OnClickListener {
	final MsgRecordActivity activity;
	
	/**
	 * 构造
	 * @param activity
	 */
	MsgPrevPageListener(MsgRecordActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		if (activity.currentPage > 0) {
			--activity.currentPage;
		} 
		
		activity.pageInput.setText((activity.currentPage + 1) + "");
		activity.loadPage(activity.currentPage);
	}
}
