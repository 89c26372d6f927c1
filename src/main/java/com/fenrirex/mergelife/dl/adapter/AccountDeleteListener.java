/*
 * Delete handler for an account row: it posts message what=0 with the account to the adapter's
 * handler, reading the account before the entry leaves the adapter's list.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.os.Message;
import android.view.View;

final class AccountDeleteListener implements View.OnClickListener {
	final AccountListAdapter adapter;
	
	private final int position;
	
	AccountDeleteListener(AccountListAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onClick(View v) {
		Message msg=new Message();
		msg.what=0;
		msg.obj = adapter.accounts.get(position);
		adapter.handler.sendMessage(msg);
	    adapter.accounts.remove(position);
	}
}
