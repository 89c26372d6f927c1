/*
 * Cancel button of the password-change screen: closes ModifyPwdActivity without checking or
 * sending anything, discarding what was typed.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

/**
 * 取消按钮的点击监听器
 */
final class ModifyPwdCancelListener implements View.OnClickListener {
	final ModifyPwdActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	ModifyPwdCancelListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {
		activity.finish();
	}
}
