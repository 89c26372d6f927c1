package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

import com.fenrirex.mergelife.dl.packet.RegisterInPacket;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

/**
 * Returns the new uid to the caller with result code 10, then closes the screen.
 */
final class RegisterSuccessListener implements View.OnClickListener {
	final RegisterActivity activity;
	private final CustomDialog dialog;
	private final RegisterInPacket account;

	RegisterSuccessListener(RegisterActivity activity,
			RegisterInPacket accouts, CustomDialog dialog) {
		super();
		this.activity = activity;
		this.account = accouts;
		this.dialog = dialog;
	}

	public final void onClick(View view) {
		Intent intent = new Intent();

		intent.putExtra("reg_id", account.getUid());

		// The result is set before finish so the caller receives it.
		activity.setResult(10, intent);
		dialog.dismiss();
		activity.finish();
	}
}
