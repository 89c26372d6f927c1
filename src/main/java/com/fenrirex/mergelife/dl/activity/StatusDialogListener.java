/*
 * Applies a status picked in the status dialog. A status that differs from the current one is sent
 * to the server as a SetStatusRequest with one retry, and its name is shown in stateText. The
 * dialog is dismissed in every case.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.DialogInterface;

import com.fenrirex.mergelife.dl.connection.SegmentCodec;
import com.fenrirex.mergelife.dl.msg.SetStatusRequest;
import com.fenrirex.mergelife.util.Logger;

final class StatusDialogListener implements DialogInterface.OnClickListener {
	final InfoActivity activity;

	StatusDialogListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Dialog rows count from 0 and status codes from 1, so the first row, which is 0, becomes
		// status 1.
		int selectedStatus = which + 1;

		// Picking the current status sends nothing and leaves the text unchanged.
		if (selectedStatus != activity.getClientComponent().getSessionState()) {
			SetStatusRequest setStatePacket = new SetStatusRequest(this.activity.getClientComponent()
					.getAccount().getId(), selectedStatus);
			setStatePacket.setRetries(1);
			this.activity.dispatchRequest(this.activity.getClientComponent().getHomeConnector(),
					setStatePacket);
			this.activity.stateText
					.setText(SegmentCodec.getStatusName(selectedStatus));
			Logger.log("FriendInfoActivity", "setStatePacket.");
		}
		dialog.dismiss();
	}
}
