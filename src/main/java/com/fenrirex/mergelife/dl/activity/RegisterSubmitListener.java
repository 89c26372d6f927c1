/*
 * Validates the registration form, copies its values into activity.account and starts a connection
 * to the home server. Each failed check shows a toast and returns before the account or connection
 * is touched. The connection result is posted to activity.handler, which continues the
 * registration there.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.connection.TcpConnector;
import com.fenrirex.mergelife.dl.connection.UdpConnector;
import com.fenrirex.mergelife.dl.prefs.ServerConfig;
import com.fenrirex.mergelife.dl.prefs.SettingsManager;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.RegionData;

final class RegisterSubmitListener implements View.OnClickListener {
	final RegisterActivity activity;

	RegisterSubmitListener(RegisterActivity activity) {
		this.activity = activity;
	}

	public final void onClick(View view) {
		// The nickname is trimmed only for the length check, so a name of spaces alone counts as
		// empty.
		String text = activity.nickname.getText().toString().trim();

		if (text.length() <= 0) {
			Toast.makeText(activity, "昵称长度不能少于1个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (AppUtils.hasSpecialChar(text)) {
			Toast.makeText(activity, "昵称含有保留字符", Toast.LENGTH_SHORT).show();
			return;
		}
		if (activity.pwd.getText().toString().length() < 6) {
			Toast.makeText(activity, "密码长度不能少于6个字符", Toast.LENGTH_SHORT).show();
			return;
		}
		// Both password fields must match exactly and hold at least six characters.
		if (!activity.pwd.getText().toString()
				.equals(activity.pwdAgain.getText().toString())) {
			Toast.makeText(activity, "两次输入的密码不一致", Toast.LENGTH_SHORT).show();
			return;
		}
		
		text = activity.signature.getText().toString();
		if (AppUtils.hasSpecialChar(text)) {
			Toast.makeText(activity, "个性签名含有保留字符", Toast.LENGTH_SHORT).show();
			return;
		}

		// birthDate is set only by BirthdayDateSetListener, so a birthday must have been
		// picked.
		if (activity.birthDate == null) {
			Toast.makeText(activity, "请选择生日日期", Toast.LENGTH_SHORT).show();
			return;
		}

		text = activity.address.getText().toString();
		if (AppUtils.hasSpecialChar(text)) {
			Toast.makeText(activity, "地址含有保留字符", Toast.LENGTH_SHORT).show();
			return;
		}

		String mail = activity.email.getText().toString();
		// An empty email is allowed and stored as a single space. A non-empty email must pass
		// AppUtils.isEmail.
		if (mail.equals("")) {
			mail = " ";
		} else if (!AppUtils.isEmail(mail)) {
			Toast.makeText(activity, "您输入的邮箱格式不正确", Toast.LENGTH_SHORT).show();
			return;
		}

		ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo netInfo = connectivity.getActiveNetworkInfo();
		// With no active or available network, a network dialog is shown and nothing else happens.
		if (netInfo == null || !netInfo.isAvailable()) {
			AppUtils.showNetworkDialog(activity);
			return;
		}

		activity.account
				.setName(activity.nickname.getText().toString());
		
		text = activity.signature.getText().toString();
		// Empty signature and address are stored as a single space, like the email, so the account
		// never holds an empty value for them.
		if (text.equals(""))
			text = " ";
		activity.account
				.setSign(text);
		
		// Only the male radio button gives "M". Any other checked state gives "F".
		if (activity.genderGroup.getCheckedRadioButtonId() == R.id.rbRegMale) {
			activity.account.setGender("M");
		} else {
			activity.account.setGender("F");
		}

		text = activity.address.getText().toString();
		if (text.equals(""))
			text = " ";
		activity.account.setAddr(text);

		
		activity.account.setEmail(mail);

		
		activity.account.setNation(activity.nationSpinner.getSelectedItem().toString());
		activity.account.setProvince(activity.provinceSpinner.getSelectedItem().toString());
		activity.account.setLang(activity.languageSpinner.getSelectedItem().toString());
		activity.account.setType(1);
		activity.account.setPayType(0);
		activity.account.setBirth(activity.birthDate);

		Logger.debug("RegisterActivity", "ProvIndex:"
				+ activity.provinceSpinner.getSelectedItemPosition()
				+ "  CityIndex:"
				+ activity.citySpinner.getSelectedItemPosition());
		// The city is stored as a region code looked up from the province and city spinner
		// positions, not as the city name.
		String regionCode = RegionData.getCode(
				activity.provinceSpinner.getSelectedItemPosition(),
				activity.citySpinner.getSelectedItemPosition());

		activity.account.setCity(regionCode);

		// The dimmed waiting dialog is shown before connecting and stays up while the connection
		// runs.
		WaitingDialog.showDimmed(activity, "正在注册,请稍候...", false, null, true);

		ServerConfig config = SettingsManager.getInstance().loadServerConfig();

		// The connector is created once, as UDP or TCP according to the saved server config, with
		// reconnect disabled. Later submits reuse it.
		if (activity.connector == null) {
			if (config.isUdpConnect()) {
				activity.connector = new UdpConnector(null);
			} else {
				activity.connector = new TcpConnector(null);
			}
			activity.connector.disableReconnect();
		}
		// The server address is read again on every submit, so a changed config applies even to a
		// reused connector.
		activity.connector.setServer(config.getHomeServerIp(),
				config.getHomeServerPort());
		activity.connector.connect(activity.handler);
	}
}
