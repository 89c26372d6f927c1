/*
 * Runs the mode chosen in the confirmation dialog: moves the selected highlight to this button,
 * sends the mode's id and shows the waiting layout.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;

import java.util.ArrayList;

// 模式切换按钮点击确认框的按钮监听类
final class ModeConfirmListener implements
		DialogInterface.OnClickListener {
	
	final ModeSwitchClickListener listener;
	private final Button button;
	
	ModeConfirmListener(ModeSwitchClickListener listener, final Button button)
	{	
		this.listener = listener;
		this.button = button;
	}
			
	public void onClick(DialogInterface dialog, int whichButton) {
		// 发送切换模式指令，并进行等待
		int pos = Integer.parseInt((String)button.getTag());
				
		if (listener.activity.selectedModeButton != null)
		{
			listener.activity.selectedModeButton.setSelected(false);
		}

		button.setSelected(true);
		listener.activity.selectedModeButton = button;
				
		listener.activity.sendControl((String)(((ArrayList)listener.activity.modeList.get(pos)).get(0)));
		listener.activity.waitLayout.setVisibility(View.VISIBLE);  // 显示等待进度条 
	}
}
