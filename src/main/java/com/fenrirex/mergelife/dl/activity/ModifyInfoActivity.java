/*
 * Lets the user edit their own profile, received as an Account parcelable in the "Account" extra,
 * and reports the server's answer to that edit. onCreate binds the widgets and listeners, then
 * fills them through initAccountInfo. The birth-date text opens dialog 0, a date picker seeded
 * from birthDate. When a ModifyInfoInPacket arrives through filterPacket, success returns the
 * updated account to the caller with result code 14. A request with no server answer arrives
 * through filterRequest.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.packet.ModifyInfoInPacket;
import com.fenrirex.mergelife.util.DateUtils;
import com.fenrirex.mergelife.util.Logger;
import com.fenrirex.mergelife.util.RegionData;
import com.fenrirex.mergelife.widget.MaxBytesEditText;

public class ModifyInfoActivity extends ObserverActivity {

	/*
	 * widgets
	 */
	MaxBytesEditText nicknameInput, signatureInput, addressInput;
	EditText emailInput, passwordInput;
	TextView birthView, titleView;
	RadioGroup genderGroup;
	RadioButton maleButton, femaleButton;
	Spinner nationSpinner, languageSpinner, provinceSpinner, citySpinner;
	ImageView backButton;
	Button confirmButton;
	
	/*
	 * local data
	 */
	String birthDate = null;
	Account account;
	ArrayAdapter provinceAdapter, cityAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.modify_self_info);
		
		nicknameInput = (MaxBytesEditText) findViewById(R.id.etRegNickName);
		// The MaxBytesEditText limits are 14 for the nickname and 50 for the signature and
		// address.
		nicknameInput.setMaxBytes(14);
		signatureInput = (MaxBytesEditText) findViewById(R.id.etRegSignature);
		signatureInput.setMaxBytes(50);
		addressInput = (MaxBytesEditText) findViewById(R.id.etRegAddress);
		addressInput.setMaxBytes(50);
		emailInput = (EditText) findViewById(R.id.etRegEmail);
		birthView = (TextView) findViewById(R.id.tvRegBirth);
		genderGroup = (RadioGroup) findViewById(R.id.rgRegGender);
		nationSpinner = (Spinner) findViewById(R.id.spRegNation);
		languageSpinner = (Spinner) findViewById(R.id.spRegLang);
		provinceSpinner = (Spinner) findViewById(R.id.spRegProvince);
		citySpinner = (Spinner) findViewById(R.id.spRegCity);
		backButton = (ImageView) findViewById(R.id.ivTitleBtnLeft);
		titleView = (TextView) findViewById(R.id.tvTitleName);
		confirmButton = (Button) findViewById(R.id.btnRegister);
		maleButton = (RadioButton) findViewById(R.id.rbMale);
		femaleButton = (RadioButton) findViewById(R.id.rbFemale);
		passwordInput = (EditText) findViewById(R.id.etPwdValidate);
		
		titleView.setText("修改个人资料");
		backButton.setOnClickListener(new ModifyInfoCloseListener(this));
		birthView.setOnClickListener(new ModifyInfoDialogListener(this));
		confirmButton.setOnClickListener(new ModifyInfoSubmitListener(this));
		
		//初始化省spinner的适配器
		provinceAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RegionData.provinceNames);
		provinceAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		provinceSpinner.setAdapter(provinceAdapter);
		//初始化市spinner的适配器
		cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RegionData.cityNames[0]);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		
		// Province and city are display-only here; initAccountInfo also disables them, together
		// with the nation spinner.
		provinceSpinner.setClickable(false);
		citySpinner.setClickable(false);
		
		//初始化Account对象
		Intent intent = getIntent();
		Bundle bundle = intent.getExtras();
		account = (Account) bundle.getParcelable("Account");
		// With no parcelable under "Account", an empty Account is used, so initAccountInfo still
		// has an object to read from.
		if (account == null)
		{
			account = new Account();
		}
		
		initAccountInfo(account);
		
		Logger.debug("ModifyInfoActivity", "onCreate finish");
	}

	/**
	 * 根据自身的Account信息填充各个输入框
	 * @param account 用户信息，bean实体类
	 */
	private void initAccountInfo(Account account)
	{
		//昵称
		nicknameInput.setText(account.getName());
		//签名
		signatureInput.setText(account.getSign());
		//地址
		addressInput.setText(account.getAddr());
		//邮箱
		emailInput.setText(account.getEmail().trim());
		//出生日期
		birthView.setText(DateUtils.toChineseDate(account.getBirth()));
		// birthDate holds the date string that seeds the date picker, and it is written back into
		// the account on a successful reply.
		birthDate = account.getBirth();
		//性别
		if (account.getGender().equals("F"))
			femaleButton.setChecked(true);
		
		//语言
		if (account.getLang().equals("英语"))
			languageSpinner.setSelection(1);
		//省市
		int provinceIndex = RegionData.indexOfProvince(account.getProvince());
		// A province name that is not found falls back to index 0, the first entry in
		// RegionData.provinceNames.
		if (provinceIndex < 0)
			provinceIndex = 0;
		// The city is looked up within the chosen province's list, and an unknown code falls back
		// to its first city.
		int cityIndex = RegionData.indexOfCode(provinceIndex, account.getCity());
		if (cityIndex < 0)
			cityIndex = 0;
		//填充省
		provinceSpinner.setSelection(provinceIndex);
		//填充市
		cityAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, RegionData.cityNames[provinceIndex]);
		cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		citySpinner.setAdapter(cityAdapter);
		//设置市默认值
		citySpinner.setSelection(cityIndex);

		//禁用国籍、省、市
		nationSpinner.setEnabled(false);
		provinceSpinner.setEnabled(false);
		citySpinner.setEnabled(false);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		// Only id 0 builds a dialog, and other ids return null. DatePickerDialog counts months
		// from zero, so a stored month of 3 is passed as 2.
		switch(id)
		{
			case 0:
				dialog = new DatePickerDialog(
						this, 
						new DateSetListener(this), 
						DateUtils.getYearOfDate(birthDate), 
						DateUtils.getMonthOfYear(birthDate) - 1,
						DateUtils.getDayOfMonth(birthDate)
				);
				break;
				
			default:
				break;
		}
		return dialog;
	}
	
	@Override
	public final boolean filterRequest(OutPacket body) {
		// Any request that gets no reply is reported as a failed edit, and the return of true
		// marks it as handled.
		Toast.makeText(this, "修改失败:" + "服务器未响应", Toast.LENGTH_SHORT).show();
    	WaitingDialog.dismissCurrent();
        return true;
	}

	@Override
	public final boolean filterPacket(Packet packet) {
		// The waiting dialog is closed before the type check, so even packets that are not
		// ModifyInfoInPacket end the wait, and every packet is reported as handled.
		WaitingDialog.dismissCurrent();
		
		if (packet instanceof ModifyInfoInPacket)
		{
			ModifyInfoInPacket vp = (ModifyInfoInPacket) packet;
			if (vp.isValid())
			{
				Toast.makeText(this, "修改成功", Toast.LENGTH_SHORT).show();
				// 通知个人信息界面修改了用户对象
				Logger.debug("ModifyInfoActivity", "date string:" + account.getBirth());
				// The birthDate held by this activity is copied into the account before it is sent
				// back.
				account.setBirth(birthDate);
	        	// The caller gets result code 14 and the updated Account under the "account"
	        	// extra.
	        	setResult(14, new Intent().putExtra("account", account));
	        	finish();
			}
			else {
		    	// On failure, the text returned by the reply's getPassword() is shown after the
		    	// failure prefix.
		    	Toast.makeText(this, "修改失败:" + vp.getPassword(), Toast.LENGTH_SHORT).show();
			}
		}
        return true;
	}
}
