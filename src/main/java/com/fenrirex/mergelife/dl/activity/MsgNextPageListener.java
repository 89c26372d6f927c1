/*
 * Advances MsgRecordActivity one page, stopping at lastPage, then shows the 1-based page number in
 * pageInput and loads the page.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 下一页按钮的点击监听器
 *
 */
final class MsgNextPageListener implements View.OnClickListener {
	final MsgRecordActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	MsgNextPageListener(MsgRecordActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		if (activity.currentPage < activity.lastPage) {
			++activity.currentPage;
		}
		
		// currentPage is 0-based, so index 2 is shown as "3".
		activity.pageInput.setText((activity.currentPage + 1) + "");
		activity.loadPage(activity.currentPage);
	}
}
