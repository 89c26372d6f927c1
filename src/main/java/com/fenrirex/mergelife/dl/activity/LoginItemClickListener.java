/*
 * Item-click handler for a login-screen list that only shows a toast with the fixed text
 * setOnItemClickListener and changes no state.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

final class LoginItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	final LoginActivity activity;

	LoginItemClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Toast.makeText(this.activity, "setOnItemClickListener",
				Toast.LENGTH_SHORT).show();
		return;
	}
}
