/*
 * Click handler for an account row's text: it posts message what=1, with the row position in arg1,
 * to the adapter's handler.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.os.Message;
import android.view.View;

import com.fenrirex.mergelife.util.Logger;

final class AccountClickListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	
	private final int position;
	
	AccountClickListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Logger.log("ha","textview click");
		Message msg = new Message();
		msg.what=1;
		msg.arg1=position;
		adapter.handler.sendMessage(msg);
	}
}
