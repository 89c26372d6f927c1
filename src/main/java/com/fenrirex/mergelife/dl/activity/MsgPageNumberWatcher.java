/*
 * Lets the user jump to a page by typing its number into pageInput. Each text change turns the
 * 1-based entry into a 0-based index, clamps it to 0..lastPage and loads that page.
 */
package com.fenrirex.mergelife.dl.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * 页面中可编辑的页码的事件监听器
 *
 */
final class MsgPageNumberWatcher implements TextWatcher {
	final MsgRecordActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	MsgPageNumberWatcher(MsgRecordActivity activity) {
		this.activity = activity;
	}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#afterTextChanged(android.text.Editable)
	 */
	public final void afterTextChanged(Editable editable) {}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#beforeTextChanged(java.lang.CharSequence, int, int, int)
	 */
	public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

	/* (non-Javadoc)
	 * @see android.text.TextWatcher#onTextChanged(java.lang.CharSequence, int, int, int)
	 */
	public final void onTextChanged(CharSequence s, int start, int before, int count) {
		// Reads the field itself rather than the s argument; an emptied field loads nothing.
		String page = activity.pageInput.getText().toString();
		
		//页码不为空
		if (!page.equals("")) {
			//调整页码
			activity.currentPage = Integer.parseInt(page) - 1;
			// Clamping example: with lastPage 4, typing "9" gives 8 and then 4, and typing "0"
			// gives -1 and then 0.
			if (activity.currentPage > activity.lastPage) {
				activity.currentPage = activity.lastPage;
			} else if (activity.currentPage < 0) {
				activity.currentPage = 0;
			}
			
			activity.loadPage(activity.currentPage);
		}
	}
}
