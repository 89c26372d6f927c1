/*
 * Runs the login form and its switch to a connecting screen. onCreate reads the saved server
 * settings, lists the saved accounts in a drop-down and wires the form's listeners. showLoading
 * and showLogin swap between the two layouts, which are inflated once, and keep the connecting
 * flag in step. A login reply reaches filterPacket and a timeout reaches filterRequest. On success
 * the account is saved and the main screen opens; on failure or timeout the connectors are closed
 * and the form returns.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.adapter.AccountListAdapter;
import com.fenrirex.mergelife.dl.app.IMClientApp;
import com.fenrirex.mergelife.dl.packet.LoginPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.prefs.UserConfig;
import com.fenrirex.mergelife.util.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 登录界面：帐号（带已保存帐号的下拉列表）、密码、记住密码、自动登录，注册与找回密码的入口。
 * The saved accounts are the keys of the "accounts" preferences, newest login first; each account's
 * password and check boxes are in its own UserConfig. The login request comes back to filterPacket.
 */
public class LoginActivity extends ObserverActivity {
	EditText accountEdit;
	EditText passwordEdit;
	CheckBox rememberCheck;
	CheckBox autoLoginCheck;
	/**
	 * Account keys in the order given by sortEntriesDescending; the drop-down adapter gets this
	 * same list.
	 */
	List accountList = new ArrayList();
	AccountListAdapter accountAdapter;
	PopupWindow dropDownPopup;
	View dropDownView;
	/**
	 * Both layouts live for the whole activity, so setContentView can swap them without losing
	 * what was typed.
	 */
	View loginLayout;
	View loadingView;
	private View loadingLayout;
	/**
	 * True from showLoading until showLogin or a successful reply; onKeyDown reads it to decide
	 * whether back cancels.
	 */
	boolean connecting;
	String serverAddress;
	int serverPort;
	/**
	 * Passed to AccountListAdapter in onCreate.
	 */
	Handler handler = new LoginHandler(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		IMClientApp app = getClientApp();
		// The chat manager is made once per application and must exist before setUseUdp below.
		if (app.getChatManager() == null)
			app.initChatManager();

		ServerConfig config = SettingsManager.getInstance().loadServerConfig();
		app.getChatManager().setUseUdp(config.isUdpConnect());
		serverAddress = config.getChatServerIp();
		serverPort = config.getChatServerPort();

		loginLayout = getLayoutInflater().inflate(R.layout.login, null);
		loadingLayout = getLayoutInflater().inflate(R.layout.login_loading, null);
		setContentView(loginLayout);
		accountEdit = (EditText) loginLayout.findViewById(R.id.loginAccount);
		passwordEdit = (EditText) loginLayout.findViewById(R.id.loginPassword);
		rememberCheck = (CheckBox) loginLayout.findViewById(R.id.loginRemember);
		autoLoginCheck = (CheckBox) loginLayout.findViewById(R.id.loginAutoLogin);
		// Found in the loading layout while the login layout is the one on screen.
		loadingView = loadingLayout.findViewById(R.id.loginLoading);

		// Each value is the time in milliseconds that saveAccount stored at that account's last
		// successful login.
		Map.Entry[] accounts = SettingsManager.sortEntriesDescending(
				getSharedPreferences("accounts", MODE_PRIVATE).getAll());
		for (Map.Entry entry : accounts)
			accountList.add(entry.getKey());
		accountAdapter = new AccountListAdapter(accountList, this, handler);
		ListView list = new ListView(this);
		list.setAdapter(accountAdapter);
		list.setOnItemClickListener(new LoginItemClickListener(this));
		dropDownView = list;

		// Each listener keeps the other box consistent: auto login needs a remembered password.
		autoLoginCheck.setOnCheckedChangeListener(new RememberCheckListener(this));
		rememberCheck.setOnCheckedChangeListener(new AutoLoginCheckListener(this));
		accountEdit.addTextChangedListener(new AccountTextWatcher(this));
		// Set after the watcher is added, so the watcher also receives the last user's account as
		// a change.
		accountEdit.setText(config.getLastUser());

		loginLayout.findViewById(R.id.loginDropDown).setOnClickListener(
				new AccountDropDownClickListener(this));
		View loginButton = loginLayout.findViewById(R.id.loginButton);
		loginButton.setOnClickListener(new LoginClickListener(this));
		loginLayout.findViewById(R.id.loginRegister).setOnClickListener(
				new OpenRegisterClickListener(this));
		loginLayout.findViewById(R.id.loginRetrievePwd).setOnClickListener(
				new OpenRetrievePwdClickListener(this));
		loadingLayout.findViewById(R.id.loginCancel).setOnClickListener(
				new CancelConnectClickListener(this));

		// Auto login goes through the same path as a tap on the login button.
		if (getIntent().getBooleanExtra("AUTO_LOGIN", false))
			loginButton.performClick();
	}

	/**
	 * Shows the saved password and check boxes of the account typed or picked.
	 */
	final void onAccountChanged(String account) {
		// An empty account leaves these defaults, which clear the password and both check boxes.
		boolean remember = false;
		boolean autoLogin = false;
		String password = "";
		if (!account.equals("")) {
			UserConfig config = SettingsManager.getInstance().loadUserConfig(account);
			remember = config.isSavePassword();
			autoLogin = config.isAutoLogin();
			password = config.getPassword();
		}
		// A saved password is shown only when remember password is on.
		passwordEdit.setText(remember ? password : "");
		rememberCheck.setChecked(remember);
		// For example, a config with save password off and auto login on shows both boxes
		// unchecked.
		autoLoginCheck.setChecked(remember && autoLogin);
	}

	final boolean isDropDownShowing() {
		// False while no popup has been assigned, so it can be called before the drop-down is ever
		// opened.
		return dropDownPopup != null && dropDownPopup.isShowing();
	}

	final void hideDropDown() {
		if (isDropDownShowing())
			dropDownPopup.dismiss();
	}

	final void hideKeyboard(Activity activity) {
		AppUtils.hideKeyboard(activity);
	}

	final boolean hasNetwork() {
		ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo network = manager.getActiveNetworkInfo();
		// getActiveNetworkInfo gives null when no network is active, and that counts as no
		// network.
		return network != null && network.isConnected();
	}

	final void showLoading() {
		connecting = true;
		setContentView(loadingLayout);
		// Posted to the view's queue so the animation starts after the loading layout has been set
		// as content.
		loadingView.post(new StartAnimationRunnable(this));
	}

	private void showLogin() {
		connecting = false;
		setContentView(loginLayout);
	}

	/**
	 * Keeps the account at the head of the saved accounts and stores its password only when
	 * remember password is on.
	 */
	private void saveAccount() {
		String account = accountEdit.getText().toString();
		boolean remember = rememberCheck.isChecked();
		SettingsManager.putDefaultString(this, "LastUser", account);
		// The current time becomes this account's sort key, putting it first next time; commit
		// writes it before returning.
		getSharedPreferences("accounts", MODE_PRIVATE).edit()
				.putLong(account, System.currentTimeMillis()).commit();
		SettingsManager settings = SettingsManager.getInstance();
		UserConfig config = settings.loadUserConfig(account);
		config.setSavePassword(remember);
		config.setAutoLogin(remember && autoLoginCheck.isChecked());
		settings.saveUserConfig(config, account);
		// Written after saveUserConfig; with remember off an empty string replaces any password
		// saved before.
		config.saveString("Password", remember ? passwordEdit.getText().toString() : "");
	}

	/**
	 * The login reply: on success the main tabs open, otherwise the form comes back.
	 */
	@Override
	public boolean filterPacket(Packet packet) {
		// Any other packet is left for other handlers by returning false.
		if (!(packet instanceof LoginPacket))
			return false;
		if (packet.isValid()) {
			// Runs before finish, while the form's fields and check boxes still hold what was used
			// to log in.
			saveAccount();
			connecting = false;
			// the notices asked for at login may come back before the main screen opens
			((IMClientApp) getApplication()).createUserDb();
			startActivity(new Intent(this, IMClientActivity.class));
			finish();
		} else {
			// The connection is closed, so the next attempt has to connect again.
			getClientComponent().closeConnectors();
			showLogin();
			Toast.makeText(this, "登录失败，帐号或密码错误", Toast.LENGTH_SHORT).show();
		}
		return true;
	}

	@Override
	public boolean filterRequest(OutPacket request) {
		// Every timed-out request reaching this screen is treated as a login timeout.
		getClientComponent().closeConnectors();
		showLogin();
		Toast.makeText(this, "登录超时", Toast.LENGTH_SHORT).show();
		return true;
	}

	/**
	 * Back while connecting cancels the connection, like the cancel button.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && connecting) {
			// Reuses the cancel button's listener, so back and cancel behave the same.
			loadingLayout.findViewById(R.id.loginCancel).performClick();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Registration (request 1) returns 10 with the new account, which is put in the account field.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is read only for this request and result pair, when it carries reg_id.
		if (requestCode == 1 && resultCode == 10)
			accountEdit.setText(data.getStringExtra("reg_id"));
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		// The drop-down popup is dismissed before the activity's window goes away.
		hideDropDown();
		super.onDestroy();
	}
}
