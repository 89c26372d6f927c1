/*
 * Collects details for a new account and reports the server's answer to a registration request.
 * onCreate binds the form fields, caps the free-text fields and fills the province and city
 * spinners from RegionData; click listeners handle going back, picking a birthday and submitting.
 * Results return through the PacketFilter callbacks: filterPacket for a reply packet and
 * filterRequest when the outgoing request fails. Both dismiss the waiting dialog and close the
 * connector. A successful reply shows the new account number in a dialog that cannot be cancelled.
 */
package com.fenrirex.mergelife.dl.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.callback.PacketFilter;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.model.Account;
import com.fenrirex.mergelife.dl.packet.RegisterInPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.util.RegionData;
import com.fenrirex.mergelife.widget.MaxBytesEditText;

import java.util.Calendar;

public class RegisterActivity extends Activity implements
		PacketFilter {
	MaxBytesEditText nickname;
	EditText pwd;
	EditText pwdAgain;
	MaxBytesEditText signature;
	MaxBytesEditText address;
	EditText email;
	RadioGroup genderGroup;
	TextView birthText;
	Spinner nationSpinner;
	Spinner languageSpinner;
	Spinner provinceSpinner;
	Spinner citySpinner;
	Button registerButton;
	ImageView backButton;
	TextView titleText;

	ArrayAdapter provinceAdapter;
	ArrayAdapter cityAdapter;

	Account account;
	String birthDate;
	Connector connector;
	Handler handler;

	/**
	 * Runs before onCreate, so the Account holder and the RegisterHandler exist as soon as the
	 * activity object does; birthDate and connector remain null until they are set elsewhere.
	 */
	public RegisterActivity() {
		this.account = new Account();
		this.birthDate = null;
		this.connector = null;
		this.handler = new RegisterHandler(this);
	}

	@Override
	public final boolean filterPacket(Packet packet) {
		WaitingDialog.dismissCurrent();
		// connector is null until a request is started elsewhere, so this callback assumes one is in
		// flight.
		this.connector.close();

		if ((packet instanceof RegisterInPacket)) {
			RegisterInPacket reply = (RegisterInPacket) packet;

			CustomDialog dialog = new CustomDialog(this);
			// On success the dialog is made non-cancellable, so the user can leave it only through
			// the confirm button, whose RegisterSuccessListener receives the reply. On failure the
			// server's error message is shown, and RegisterDismissListener closes the dialog.
			if (reply.isValid()) {
				dialog.setTitleText("注册成功");
				dialog.setMessage("您的帐号为：\n" + reply.getUid()
						+ "\n请记住您的号码。\n为了您帐号的安全，请在登录后及时设置密保信息。");

				dialog.setPositiveButton(
						"确定",
						new RegisterSuccessListener(this,
								reply, dialog));

				dialog.setCancelable(false);
			} else {
				dialog.setTitleText("注册失败");
				dialog.setMessage("申请帐号失败\n原因："
						+ reply.getErrorMessage());
				dialog.setPositiveButton("确定",
						new RegisterDismissListener(this, dialog));
			}
			dialog.setDimmed();
			dialog.show();
		}
		// Always reports the packet as handled, including packets that are not a
		// RegisterInPacket.
		return true;
	}

	@Override
	public final boolean filterRequest(
			OutPacket request) {
		// Called when the outgoing request cannot be completed. The user gets a short toast, and
		// the same dismiss-and-close steps as filterPacket stop the waiting dialog and the
		// connection from lingering.
		Toast.makeText(this, "无法连接上服务器，请稍候再试", Toast.LENGTH_SHORT)
				.show();
		WaitingDialog.dismissCurrent();
		this.connector.close();
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);

		this.nickname = ((MaxBytesEditText) findViewById(R.id.etRegNickName));
		// The nickname gets a smaller cap (14) than signature and address (50), and the password
		// and email fields get none.
		this.nickname.setMaxBytes(14);
		this.pwd = ((EditText) findViewById(R.id.etRegPwd));
		this.pwdAgain = ((EditText) findViewById(R.id.etRegPwdAgain));
		this.signature = ((MaxBytesEditText) findViewById(R.id.etRegSignature));
		this.signature.setMaxBytes(50);
		this.address = ((MaxBytesEditText) findViewById(R.id.etRegAddress));
		this.address.setMaxBytes(50);
		this.email = ((EditText) findViewById(R.id.etRegEmail));
		this.birthText = ((TextView) findViewById(R.id.tvRegBirth));
		this.genderGroup = ((RadioGroup) findViewById(R.id.rgRegGender));
		this.nationSpinner = ((Spinner) findViewById(R.id.spRegNation));
		this.languageSpinner = ((Spinner) findViewById(R.id.spRegLang));
		this.provinceSpinner = ((Spinner) findViewById(R.id.spRegProvince));
		this.citySpinner = ((Spinner) findViewById(R.id.spRegCity));
		this.backButton = ((ImageView) findViewById(R.id.ivTitleBtnLeft));
		this.titleText = ((TextView) findViewById(R.id.tvTitleName));
		this.registerButton = ((Button) findViewById(R.id.btnRegister));
		this.titleText.setText("注册新号码");
		this.backButton.setOnClickListener(new RegisterFinishListener(this));
		this.birthText.setOnClickListener(new RegisterShowDialogListener(this));
		this.registerButton.setOnClickListener(new RegisterSubmitListener(this));
		// The nation spinner is disabled, so the user cannot change its selection.
		this.nationSpinner.setEnabled(false);
		this.provinceAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, RegionData.provinceNames);
		this.provinceAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.provinceSpinner.setAdapter(this.provinceAdapter);
		// The city list starts from cityNames at index 0, the same position the province spinner
		// starts at. ProvinceSelectedListener is attached only after both adapters are in place.
		this.cityAdapter = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, RegionData.cityNames[0]);
		this.cityAdapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.citySpinner.setAdapter(this.cityAdapter);
		this.provinceSpinner
				.setOnItemSelectedListener(new ProvinceSelectedListener(this));
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		// Only dialog id 0 is built: a date picker that starts at today's date. Calendar.MONTH is
		// zero-based, which is what DatePickerDialog expects, so March is passed as 2. Any other
		// id returns null.
		switch (id) {
		case 0:
			Calendar calendar = Calendar.getInstance();
			return new DatePickerDialog(this, new BirthdayDateSetListener(this),
					calendar.get(Calendar.YEAR),
					calendar.get(Calendar.MONTH),
					calendar.get(Calendar.DAY_OF_MONTH));
		}
		return null;
	}
}
