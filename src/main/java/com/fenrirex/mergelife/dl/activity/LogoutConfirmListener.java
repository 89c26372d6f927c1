/*
 * Confirm button of a logout dialog. It blanks the saved password in the current account's user
 * config, finishes every activity on the stack and this one, then opens LoginActivity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

import com.fenrirex.mergelife.dl.app.ActivityStack;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * 确认退出的对话框按钮监听器
 *
 */
final class LogoutConfirmListener implements View.OnClickListener {
	final ModifyPwdActivity activity;
	private final CustomDialog dialog;
	
	/**
	 * 
	 * @param activity
	 * @param dialog 
	 */
	LogoutConfirmListener(ModifyPwdActivity activity, CustomDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {	
		dialog.dismiss();
		// Saving an empty string under "Password" replaces the stored password for this account
		// id.
		SettingsManager.getInstance().loadUserConfig(
				activity.getClientComponent().getAccount().getId()).saveString("Password", "");
		ActivityStack.getInstance().finishAll();
		activity.finish();
		Intent newIntent = new Intent(activity, LoginActivity.class);
		// With CLEAR_TOP, if LoginActivity is already in the task, the activities above it are
		// closed instead of a new copy being stacked on top.
		newIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		newIntent.addFlags(Intent.FLAG_ACTIVITY_NO_USER_ACTION);
		activity.startActivity(newIntent);
	}
}
