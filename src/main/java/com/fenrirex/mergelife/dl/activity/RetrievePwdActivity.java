/*
 * Walks a user through resetting a forgotten password in three stages on a single screen. The
 * account field and OK button start the flow. The server's question list fills three labels and
 * reveals the answer section, a successful answer check swaps that section for the new-password
 * section, and the reset result appears in a dialog. Click listeners send the requests, while
 * filterPacket and filterRequest receive the outcomes, so the visible layout sections track the
 * user's current stage. A failed request after the first stage rolls the screen back to the start.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.connection.Connector;
import com.fenrirex.mergelife.dl.msg.GetPwdQuestionsRequest;
import com.fenrirex.mergelife.dl.packet.GetPwdQuestionsInPacket;
import com.fenrirex.mergelife.dl.packet.ResetPwdInPacket;
import com.fenrirex.mergelife.dl.packet.VerifyPwdAnswersInPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.ui.CustomDialog;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.widget.MaxBytesEditText;

import java.util.ArrayList;

public class RetrievePwdActivity extends ObserverActivity
{
	// 第一步
	EditText accountEdit;
	Button okButton;
	// 第二步
	TextView question1;
	TextView question2;
	TextView question3;
	MaxBytesEditText answer1;
	MaxBytesEditText answer2;
	MaxBytesEditText answer3;
	Button answersSubmitButton;
	// 第三步
	EditText newPwdEdit;
	EditText newPwdAgainEdit;
	Button submitButton;

	ImageView backButton;
	TextView titleText;
	LinearLayout questionsLayout;
	LinearLayout modifyPwdLayout;

	String accountId;

	/**
	 * The stored answers are cleared together with the answer fields whenever a later-stage
	 * request fails.
	 */
	String firstAnswer;
	String secondAnswer;
	String thirdAnswer;

	/**
	 * Closed in filterRequest and in onDestroy; filterPacket leaves it open.
	 */
	Connector connector = null;
	Handler handler = new RetrievePwdHandler(this);

	@Override
	public final boolean filterPacket(Packet packet)
	{
		WaitingDialog.dismissCurrent();

		boolean handled = false;
		if ((packet instanceof GetPwdQuestionsInPacket))
		{
			GetPwdQuestionsInPacket reply = (GetPwdQuestionsInPacket) packet;

			// A valid reply must carry at least three questions, which are read at indexes 0 to 2.
			// Once they are shown, the account field is locked and the OK button is hidden, so the
			// account cannot change partway through the flow.
			if (reply.isValid())
			{
				ArrayList names = reply.getQuestions();

				this.question1.setText("问题一：" + names.get(0));
				this.question2.setText("问题二：" + names.get(1));
				this.question3.setText("问题三：" + names.get(2));
				this.questionsLayout.setVisibility(View.VISIBLE);

				accountEdit.setEnabled(false);
				accountEdit.setFocusable(false);
				okButton.setVisibility(View.GONE);
			}
			else
			{
				Toast.makeText(this, "该帐号没有设置过密码问题!", Toast.LENGTH_SHORT).show();
			}
			handled = true;
		}
		else if ((packet instanceof VerifyPwdAnswersInPacket))
		{
			handled = true;
			// Only a passed check advances to the password section; a failure leaves the answers
			// on screen for another try.
			if (packet.isValid())
			{
				this.questionsLayout.setVisibility(View.GONE);
				this.modifyPwdLayout.setVisibility(View.VISIBLE);
			}
			else
			{
				Toast.makeText(this, "密保答案验证失败!", Toast.LENGTH_SHORT).show();
			}
		}
		else if ((packet instanceof ResetPwdInPacket))
		{
			handled = true;
			CustomDialog dialog = new CustomDialog(this);
			// Both outcomes use a dialog titled with the account id. Only the success dialog is
			// non-cancellable, so it can be closed only through its button.
			if (packet.isValid())
			{
				dialog.setTitleText(this.accountId);
				dialog.setMessage("您的帐号密码已重置成功，请使用新密码登陆!");
				dialog.setPositiveButton("确定",
						new RetrievePwdDismissListener(this,
								dialog));
				dialog.setCancelable(false);
			}
			else
			{
				dialog.setTitleText(this.accountId);
				dialog.setMessage("您的帐号密码重置失败!");
				dialog.setPositiveButton("确定",
						new RetrievePwdDismissListener(this,
								dialog));
			}
			dialog.setDimmed();
			dialog.show();
		}

		// Packets of any other type are reported as not handled.
		return handled;
	}

	@Override
	public final boolean filterRequest(OutPacket request)
	{
		WaitingDialog.dismissCurrent();
		this.connector.close();
		// A GetPwdQuestionsRequest failure only shows a toast. Any other failed request resets the whole
		// flow back to step one, clearing answer fields, stored answers and password fields.
		if ((request instanceof GetPwdQuestionsRequest))
		{
			Toast.makeText(this, "无法连接上服务器，请稍候再试", Toast.LENGTH_SHORT).show();
		}
		else
		{
			Toast.makeText(this, "服务器失去响应，请重新尝试", Toast.LENGTH_SHORT).show();

			questionsLayout.setVisibility(View.GONE);
			modifyPwdLayout.setVisibility(View.GONE);

			answer1.setText("");
			answer2.setText("");
			answer3.setText("");

			this.thirdAnswer = null;
			this.secondAnswer = null;
			this.firstAnswer = null;

			newPwdEdit.setText("");
			newPwdAgainEdit.setText("");

			accountEdit.setEnabled(true);
			accountEdit.setFocusable(true);
			okButton.setVisibility(View.VISIBLE);
		}

		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.retrieve_pwd);

		this.accountEdit = ((EditText) findViewById(R.id.etAccount));
		this.okButton = ((Button) findViewById(R.id.btnOk));
		this.okButton.setOnClickListener(new RetrieveAccountListener(this));

		this.questionsLayout = ((LinearLayout) findViewById(R.id.layoutQuestions));
		this.modifyPwdLayout = ((LinearLayout) findViewById(R.id.layoutModifyPwd));

		this.question1 = ((TextView) findViewById(R.id.tvQuestion1));
		this.question2 = ((TextView) findViewById(R.id.tvQuestion2));
		this.question3 = ((TextView) findViewById(R.id.tvQuestion3));
		this.answer1 = ((MaxBytesEditText) findViewById(R.id.etAnswer1));
		this.answer2 = ((MaxBytesEditText) findViewById(R.id.etAnswer2));
		this.answer3 = ((MaxBytesEditText) findViewById(R.id.etAnswer3));

		this.titleText = ((TextView) findViewById(R.id.tvTitleName));
		this.titleText.setText("找回密码");
		this.backButton = ((ImageView) findViewById(R.id.ivTitleBtnLeft));
		this.backButton.setOnClickListener(new RetrievePwdFinishListener(this));

		// Each answer is capped at 20, the same cap SetPwdQuestionsActivity places on its answers.
		this.answer1.setMaxBytes(20);
		this.answer2.setMaxBytes(20);
		this.answer3.setMaxBytes(20);
		this.answersSubmitButton = ((Button) findViewById(R.id.btnAnswersSubmit));
		this.answersSubmitButton.setOnClickListener(new SecurityAnswerSubmitListener(
				this));

		this.newPwdEdit = ((EditText) findViewById(R.id.etNewPwd));
		this.newPwdAgainEdit = ((EditText) findViewById(R.id.etNewPwd2));
		this.submitButton = ((Button) findViewById(R.id.btnSubmit));
		this.submitButton.setOnClickListener(new ResetPasswordListener(this));
	}

	@Override
	protected void onDestroy()
	{
		// connector stays null until a request is made, so it is only closed if one was started.
		if (this.connector != null)
		{
			this.connector.close();
		}

		super.onDestroy();
	}
}
