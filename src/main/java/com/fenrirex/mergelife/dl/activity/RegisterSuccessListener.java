/*
 * Confirm button of the registration success dialog. It returns the new user id to the calling
 * activity and closes both the dialog and the registration screen.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

import com.fenrirex.mergelife.dl.packet.RegisterInPacket;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class RegisterSuccessListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final CustomDialog dialog;
	private final RegisterInPacket reply;

	RegisterSuccessListener(RegisterActivity activity,
			RegisterInPacket reply, CustomDialog dialog) {
		super();
		this.activity = activity;
		this.reply = reply;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();

		intent.putExtra("reg_id", reply.getUid());

		// The result is set before finish so the caller receives the "reg_id" extra with result
		// code 10.
		activity.setResult(10, intent);
		dialog.dismiss();
		activity.finish();
	}
}
