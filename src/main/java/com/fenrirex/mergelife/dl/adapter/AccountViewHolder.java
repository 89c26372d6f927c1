/*
 * Caches one account row's views so a recycled row needs no further findViewById calls.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

final class AccountViewHolder {
	final AccountListAdapter adapter;

    LinearLayout layout;
	TextView account;
	ImageButton deleteButton;
	
	AccountViewHolder(AccountListAdapter adapter) {
		this.adapter = adapter;
    }
}
