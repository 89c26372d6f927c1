/*
 * Validates the password-change form and sends a ModifyPwdRequest with the account id and the old
 * and new passwords to the home connector. The old password must match the client's stored one,
 * both new entries must be at least 6 characters, and the two must match. Each failure stops with
 * a toast.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.msg.ModifyPwdRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;

/**
 * 提交按钮的点击监听器
 * @see ModifyPwdActivity
 *
 */
final class ModifyPwdSubmitListener implements View.OnClickListener {
	final ModifyPwdActivity activity;
	
	/**
	 * 构造 
	 * @param activity
	 */
	ModifyPwdSubmitListener(ModifyPwdActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {					
		String oldPwd = activity.oldPwdInput.getText().toString();
		
		if (!oldPwd.equals(activity.getClientComponent().getPassword())) {
			Toast.makeText(activity, "原密码错误！", Toast.LENGTH_SHORT).show();
		} else {
			String newPwd = activity.newPwdInput.getText().toString();
			String confirmPwd = activity.confirmPwdInput.getText()
					.toString();
			
			// Length is checked before equality, so "abc" and "abcdef" report the length error,
			// not the mismatch.
			if (newPwd.length() < 6 || confirmPwd.length() < 6) {
				Toast.makeText(activity, "密码长度不能少于6个字符", Toast.LENGTH_SHORT).show();
			} else {
				if (!newPwd.equals(confirmPwd)) {
					Toast.makeText(activity, "两次输入的新密码不一致，请确认后再试", Toast.LENGTH_SHORT).show();
				} else {
					ModifyPwdRequest msg = new ModifyPwdRequest(
							activity.getClientComponent().getAccount().getId(),
							oldPwd, newPwd);
					activity.dispatchRequest(activity.getClientComponent().getHomeConnector(),
							msg);
					// The waiting dialog appears after dispatch.
					WaitingDialog.showDimmed(activity, "请稍候...", false, null, true);
				}
			}
		}
	}
}
