/*
 * Processes three messages for the login screen. Message 0 follows the removal of an account from
 * the drop-down list. Message 1 follows the picking of an account from that list. Message 500
 * carries the server connect result in arg1. Removal forgets that account's stored data, a pick
 * fills the account field, and a successful connect sends the login with the typed credentials.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.msg.LoginRequest;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.util.Logger;

import java.io.File;

final class LoginHandler extends Handler {
	final LoginActivity activity;

	LoginHandler(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 0: {
			// an account was removed from the drop-down list: forget its stored data
			activity.accountAdapter.notifyDataSetChanged();
			// With no accounts left, the list is closed, the field cleared and LastUser emptied;
			// otherwise the first remaining account becomes LastUser.
			if (activity.accountList.isEmpty()) {
				activity.hideDropDown();
				activity.accountEdit.setText("");
				activity.accountEdit.requestFocus();
				SettingsManager.putDefaultString(this.activity, "LastUser", "");
			} else {
				activity.dropDownPopup.update();
				SettingsManager.putDefaultString(this.activity, "LastUser",
						(String) activity.accountList.get(0));
			}

			// msg.obj holds the removed account name, which is both a key in the accounts
			// preferences and the name of that account's own preferences file.
			String account = (String) msg.obj;
			SharedPreferences accounts = this.activity.getSharedPreferences("accounts", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = accounts.edit();
			editor.remove(account);
			editor.commit();

			Context appContext = this.activity.getApplicationContext();
			String prefsName = (String) msg.obj;
			if ((prefsName != null) && (appContext != null)) {
				SharedPreferences accountPrefs = appContext.getSharedPreferences(prefsName, Context.MODE_PRIVATE);
				SharedPreferences.Editor accountEditor = accountPrefs.edit();
				accountEditor.clear();
				accountEditor.commit();
			}

			// After its entries are cleared, the account's preferences file itself is deleted from
			// the app's shared_prefs folder.
			File file = new File("/data/data/"
					+ appContext.getPackageName() + "/shared_prefs/"
					+ prefsName + ".xml");
			if (file.exists())
				file.delete();
			break;
		}
		case 1:
			// an account was picked from the drop-down list
			activity.accountEdit.setText((CharSequence) activity.accountList.get(msg.arg1));
			activity.passwordEdit.requestFocus();
			activity.hideDropDown();
			break;
		case 500: {
			int result = msg.arg1;
			Logger.log("LoginActivity", "connect result:" + result);
			// Result 0 means connected; account and password are read from the fields at this
			// point, so they are the values present when the connect finishes.
			if (result == 0) {
				final String account = this.activity.accountEdit.getText()
						.toString();
				final String password = this.activity.passwordEdit.getText()
						.toString();

				LoginRequest loginRequest = new LoginRequest(account, password);
				IMClientApp.getInstance().getChatManager().switchAccount(account);
				IMClientApp.getInstance().getChatManager()
						.setPassword(password);

				// The activity receives the login response, and setRetries(1) is applied to the
				// request.
				loginRequest.setListener(this.activity);
				loginRequest.setRetries(1);
				IMClientApp.getInstance().getChatManager().getHomeConnector()
						.sendLogin(loginRequest);
			} else if (result == -2) {
				Toast.makeText(this.activity, "连接服务器超时", Toast.LENGTH_SHORT)
						.show();
				activity.setContentView(activity.loginLayout);
				activity.connecting = false;
			} else {
				Toast.makeText(this.activity, "连接服务器失败", Toast.LENGTH_SHORT)
						.show();
				activity.setContentView(activity.loginLayout);
				activity.connecting = false;
			}
			break;
		}
		}
	}
}
