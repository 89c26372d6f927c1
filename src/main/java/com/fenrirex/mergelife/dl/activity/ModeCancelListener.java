/*
 * Handles the cancel button of the mode confirmation dialog; it does nothing, so the dialog just
 * closes and no mode is sent.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

// 切换模式的确认框的按钮监听类
final class ModeCancelListener implements DialogInterface.OnClickListener {
	
	final ModeSwitchClickListener listener;
	
	ModeCancelListener(ModeSwitchClickListener listener) 
	{	
		this.listener = listener;
	}
			
	public void onClick(DialogInterface dialog, int whichButton) {
		// 取消，什么都不做
		
	}
}
