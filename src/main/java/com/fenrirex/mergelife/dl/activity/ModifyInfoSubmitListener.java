/*
 * Validates the profile edit form in ModifyInfoActivity. If every check passes, it copies the
 * inputs into activity.account and sends a ModifyInfoRequest over the home connector. Checks run
 * in a fixed order and stop at the first failure with a toast: nickname, signature, birth date,
 * address, email, then the re-entered password against the client's stored password. A waiting
 * dialog is shown just before the request is built and dispatched.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.msg.ModifyInfoRequest;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.util.AppUtils;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.RegionData;

import java.util.ArrayList;
import java.util.List;

/**
 * 提交按钮的点击监听器
 *
 */
final class ModifyInfoSubmitListener implements View.OnClickListener {
	final ModifyInfoActivity activity;
	
	/**
	 * 构造
	 * @param activity
	 */
	ModifyInfoSubmitListener(ModifyInfoActivity activity) {
		this.activity = activity;
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	public final void onClick(View v) {		
		String nick = activity.nicknameInput.getText().toString().trim();
		// A nickname of only spaces trims to empty and is rejected.
		if (nick.length() <= 0) {
			Toast.makeText(activity,
					"昵称长度不能少于1个字符", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.hasSpecialChar(nick)) {
			Toast.makeText(activity,
					"昵称含有保留字符", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.hasSpecialChar(activity.signatureInput.getText().toString())) {
			Toast.makeText(activity,
					"个性签名含有保留字符", Toast.LENGTH_SHORT).show();
		} else if (activity.birthDate == null) {
			Toast.makeText(activity,
					"请选择生日日期", Toast.LENGTH_SHORT).show();
		} else if (AppUtils.hasSpecialChar(activity.addressInput.getText().toString())) {
			Toast.makeText(activity,
					"地址含有保留字符", Toast.LENGTH_SHORT).show();
		} else {
			String email = activity.emailInput.getText().toString();
			
			// An empty email becomes a single space instead of being validated, so the account
			// never holds an empty email; any other text must pass AppUtils.isEmail.
			if (email.equals("")) {
				email = " ";
			} else {
				if (!AppUtils.isEmail(email)) {
					Toast.makeText(activity,
							"您输入的邮箱格式不正确", Toast.LENGTH_SHORT).show();
					// Returning here skips the password check and leaves the account unchanged.
					return;
				}
			}
			
			// The password must be typed again; an empty entry or a mismatch with the client's
			// stored password blocks the update.
			if (activity.passwordInput.getText().toString().equals("")) {
				Toast.makeText(activity, "为保障帐号的安全，需要验证用户密码", Toast.LENGTH_SHORT).show();
			} else if (!activity.passwordInput.getText().toString().equals(
					activity.getClientComponent().getPassword())) {
				Toast.makeText(activity, "用户密码验证失败", Toast.LENGTH_SHORT).show();
			} else {
				activity.account.setName(activity.nicknameInput.getText().toString());
				
				String signature = activity.signatureInput.getText().toString();
				// Empty signature and address also become a single space, so these fields are
				// never stored empty.
				if (signature.equals("")) {
					signature = " ";
				}
				activity.account.setSign(signature);
				
				// Any checked button other than rbMale, including none at all, yields "F".
				activity.account.setGender(activity.genderGroup
						.getCheckedRadioButtonId() == R.id.rbMale ? "M" : "F");
				
				String address = activity.addressInput.getText().toString();
				if (address.equals("")) {
					address = " ";
				}
				activity.account.setAddr(address);
				activity.account.setEmail(email);
				activity.account.setNation(activity.nationSpinner.getSelectedItem().toString());
				activity.account.setProvince(activity.provinceSpinner.getSelectedItem().toString());
				
				activity.account.setLang(activity.languageSpinner.getSelectedItem()
						.toString());
				
				Logger.debug("ModifyInfoActivity", "-------mStrBirth:"
						+ activity.birthDate);
				// The birth date string is read as yyyy-MM-dd and reformatted, for example
				// "1990-05-03" becomes "19900503".
				String birth = DateUtils.formatDate(DateUtils.parseToMillis(activity.birthDate,
						"yyyy-MM-dd"), "yyyyMMdd");
				activity.account.setBirth(birth);
				
				Logger.debug("ModifyInfoActivity", "ProvIndex:"
						+ activity.provinceSpinner
								.getSelectedItemPosition()
						+ "  CityIndex:"
						+ activity.citySpinner
								.getSelectedItemPosition());
				
				// The city code is looked up from the selected positions of the province and city
				// spinners, not from their text.
				activity.account.setCity(RegionData.getCode(activity.provinceSpinner
						.getSelectedItemPosition(), activity.citySpinner
						.getSelectedItemPosition()));
				WaitingDialog.show(activity, "请稍候...", false, null);
				
				ModifyInfoRequest request = new ModifyInfoRequest();
				// Entries are written in this order by joinWithHash, so reordering or dropping one
				// changes the message layout.
				List fields = new ArrayList();
				Account account = activity.account;
				String password = activity.getClientComponent().getPassword();
				fields.add(account.getId());
				fields.add(account.getGender() + "");
				fields.add(account.getBirth() + "");
				fields.add(account.getAddr());
				fields.add(account.getLang());
				fields.add(account.getNation());
				fields.add(account.getProvince());
				fields.add(account.getCity());
				fields.add(account.getCity());
				fields.add(account.getName());
				fields.add(account.getSign());
				String[] ids = new String[1];
				ids[0] = account.getId();
				String idField = ModifyInfoRequest.joinStringsBracketed(ids);
				// The body is assembled in three calls: the bracketed id with "[", the name and
				// "#(", then the password through appendEncrypted, then ")#" with the hash-joined
				// fields and "]". The call order sets the text order.
				request.setBody(idField + "[" + account.getName() + "#(");
				request.appendEncrypted(password);
				request.appendText((")#" + ModifyInfoRequest.joinWithHash(fields)) + "]");
				activity.dispatchRequest(activity.getClientComponent().getHomeConnector(), request);
			}
		}
	}
}
