/*
 * Lets the user change their password and handles the server's reply. The submit and back buttons
 * get their own listeners. The reply packet ends the session whatever its result. On success, a
 * dialog tells the user to log in again, and a request with no answer shows a toast. Any other
 * packet or request falls through to ObserverActivity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.msg.ModifyPwdRequest;
import com.fenrirex.mergelife.dl.packet.ModifyPwdInPacket;

public class ModifyPwdActivity extends ObserverActivity {

	/*
	 * Widgets
	 */
	EditText oldPwdInput, newPwdInput, confirmPwdInput;
	Button commitButton;
	ImageView backButton;
	TextView titleView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_modify_pwd);
		
		oldPwdInput = (EditText) findViewById(R.id.etOldPwd);
		newPwdInput = (EditText) findViewById(R.id.etNewPwd);
		confirmPwdInput = (EditText) findViewById(R.id.etNewPwd2);
		commitButton = (Button) findViewById(R.id.btnCommit);
		backButton = (ImageView) findViewById(R.id.ivTitleBtnLeft);
		titleView = (TextView) findViewById(R.id.tvTitleName);
		
		titleView.setText("更改密码");
		
		backButton.setOnClickListener(new ModifyPwdCancelListener(this));
		commitButton.setOnClickListener(new ModifyPwdSubmitListener(this));
	}
	
	@Override
	public final boolean filterPacket(Packet packet) {
		// Starts as true and stays true for a ModifyPwdInPacket; other packets take the base class
		// result instead.
		boolean intercepted = true;
		// A ModifyPwdInPacket is the reply to the password change. The session is logged out whether
		// or not it succeeded.
		if (packet instanceof ModifyPwdInPacket) {
			WaitingDialog.dismissCurrent();
			getClientComponent().sendLogout();
			getClientComponent().closeConnectors();
			
			// Only success shows the modal dialog, whose confirm button goes to
			// LogoutConfirmListener; failure only shows a toast. The logout and connector shutdown
			// have already run in both cases.
			if (packet.isValid()) {
				final CustomDialog dialog = new CustomDialog(this);
				dialog.setTitleText("提示");
				dialog.setMessage("更改密码成功，需要重新登录");
				dialog.setDimmed();
				
				dialog.setPositiveButton("确定", new LogoutConfirmListener(this, dialog));
		        dialog.show();
			} else {
		    	Toast.makeText(this, "修改密码失败", Toast.LENGTH_SHORT).show();
			}
		}
		
		else {
			// ObserverActivity returns false here, so unrelated packets are left for other
			// handlers.
			intercepted = super.filterPacket(packet);
		}
		
		return intercepted;
	}

	@Override
	public final boolean filterRequest(OutPacket body) {
		// True only for ModifyPwdRequest; any other request returns the base class value.
		boolean intercepted = true;
		// A ModifyPwdRequest timing out is treated as the password change getting no answer
		// from the server.
		if (body instanceof ModifyPwdRequest)
		{
			WaitingDialog.dismissCurrent();
			Toast.makeText(this, "修改密码失败，服务器没有响应", Toast.LENGTH_SHORT).show();
		} else
			intercepted = super.filterRequest(body);
		
		return intercepted;
	}

}
