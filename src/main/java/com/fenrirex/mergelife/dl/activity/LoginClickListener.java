/*
 * Starts a login. It hides the keyboard and the account list, and rejects an empty account or
 * password with a toast. When there is no network it shows the network dialog. Otherwise it shows
 * loading and connects the home connector to the activity's server address and port.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.util.AppUtils;

final class LoginClickListener implements View.OnClickListener {
	final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		activity.hideKeyboard(activity);
		activity.hideDropDown();
		if (activity.accountEdit.getText().toString().equals("")
				|| activity.passwordEdit.getText().toString().equals("")) {
			Toast.makeText(activity, "帐号或密码不能为空", Toast.LENGTH_SHORT).show();
		} else if (!activity.hasNetwork()) {
			AppUtils.showNetworkDialog(activity);
		} else {
			activity.showLoading();
			Connector conn = IMClientApp.getInstance().getChatManager()
					.getHomeConnector();

			conn.setServer(activity.serverAddress, activity.serverPort);
			// The connect result comes back through activity.handler, and no login request is sent
			// from here.
			conn.connect(activity.handler);
		}
	}
}
