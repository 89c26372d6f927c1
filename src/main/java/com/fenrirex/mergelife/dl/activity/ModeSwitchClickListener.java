/*
 * Asks for confirmation before switching mode: the tapped button's string tag indexes modeList,
 * the entry's index 1 gives the name shown, and the dialog is built on the parent activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.AlertDialog;
import android.view.View;
import android.widget.Button;

import com.fenrirex.mergelife.dl.R;

import java.util.ArrayList;

// 切换模式按钮的点击监听器类
final class ModeSwitchClickListener implements View.OnClickListener {
	final HomeManageActivity activity;

	ModeSwitchClickListener (HomeManageActivity activity)
	{	
		this.activity = activity;
	}

	public void onClick(View view)
	{		
		final Button button = (Button)view;

		// 弹出对话框确认
		String message = "是否要执行模式[" + (String)((ArrayList<?>)(activity.modeList.get(Integer.parseInt((String)(button.getTag()))))).get(1) + "]";
		new AlertDialog.Builder(activity.getParent()).setIcon(R.drawable.dialog_icon_warning)
							.setTitle("工作模式").setMessage(message)
							.setNegativeButton("取消", new ModeCancelListener(this))
							.setPositiveButton("确定", new ModeConfirmListener(this, button)).show();  
	} 
}
