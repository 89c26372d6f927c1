/*
 * Shows a dialog that cannot be dismissed, telling the user the account was signed in elsewhere;
 * its only button goes to ForceLogoutClickListener.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.os.Bundle;

import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.util.Logger;

public class ForceLogoutActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	Logger.log("ForceLogoutActivity", "ForceLogoutActivity onCreate");
	CustomDialog dialog = new CustomDialog(this);
	dialog.setTitleText("下线通知");
	dialog.setMessage("您的帐号已在异地登录\n您被迫下线");
	dialog.setDimmed();
	dialog.setPositiveButton("退出", new ForceLogoutClickListener(this, dialog));
	// Not cancelable, so back presses and outside touches leave the dialog open until the button
	// is used.
	dialog.setCancelable(false);
	dialog.show();
	
    }

    @Override
	protected void onResume() {
		super.onResume();
	}

}
