/*
 * Lets the user choose three security questions and their answers. onCreate binds three question
 * spinners, each with its own adapter over the pwd_questions string array, plus three answer
 * fields capped at 20 and a validation field. A single QuestionSelectListener serves all three
 * spinners, and SubmitClickListener sends the request. The server's answer comes back through
 * filterPacket, which closes the screen on a CheckResultInPacket, while filterRequest only removes
 * the waiting dialog.
 */
package com.fenrirex.mergelife.dl.activity;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.fenrirex.mergelife.dl.R;
import com.fenrirex.mergelife.dl.packet.CheckResultInPacket;
import com.fenrirex.mergelife.dl.packet2.OutPacket;
import com.fenrirex.mergelife.dl.packet2.Packet;
import com.fenrirex.mergelife.dl.ui.WaitingDialog;
import com.fenrirex.mergelife.widget.MaxBytesEditText;

public class SetPwdQuestionsActivity extends ObserverActivity
{
	/**
	 * Indexed 0 to 2. The tags set in onCreate equal these indexes, which gives the one shared
	 * selection listener a way to tell the spinners apart.
	 */
	Spinner questionSpinners[] = new Spinner[3];
	MaxBytesEditText answer1;
	MaxBytesEditText answer2;
	MaxBytesEditText answer3;
	EditText validateEdit;
	Button submitButton;

	ImageView backButton;
	TextView titleText;

	int[] spinnerPositions = new int[3];
	/**
	 * Loaded once in onCreate and used as the backing data of all three adapters.
	 */
	String[] questionItems;

	@Override
	public final boolean filterPacket(Packet packet)
	{
		boolean handled = false;
		// Any CheckResultInPacket counts as success: the waiting dialog is dismissed, a toast is
		// shown and the activity finishes. Other packets return false.
		if ((packet instanceof CheckResultInPacket))
		{
			WaitingDialog.dismissCurrent();
			Toast.makeText(this, "设置密保成功!", Toast.LENGTH_SHORT).show();
			finish();
			handled = true;
		}
		return handled;
	}

	@Override
	public final boolean filterRequest(
			OutPacket request)
	{
		// On a failed request the screen stays open with the entered data, and returning true
		// marks the failure as dealt with.
		WaitingDialog.dismissCurrent();
		// 超时或错误的情况
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.set_pwd_questions);

		this.questionSpinners[0] = ((Spinner) findViewById(R.id.spQuestion1));
		this.questionSpinners[1] = ((Spinner) findViewById(R.id.spQuestion2));
		this.questionSpinners[2] = ((Spinner) findViewById(R.id.spQuestion3));
		this.answer1 = ((MaxBytesEditText) findViewById(R.id.etAnswer1));
		this.answer2 = ((MaxBytesEditText) findViewById(R.id.etAnswer2));
		this.answer3 = ((MaxBytesEditText) findViewById(R.id.etAnswer3));
		this.submitButton = ((Button) findViewById(R.id.btnAnswersSubmit));
		this.answer1.setMaxBytes(20);
		this.answer2.setMaxBytes(20);
		this.answer3.setMaxBytes(20);
		this.validateEdit = ((EditText) findViewById(R.id.etPwdValidate));

		this.titleText = ((TextView) findViewById(R.id.tvTitleName));
		this.titleText.setText("设置密保问题");
		this.backButton = ((ImageView) findViewById(R.id.ivTitleBtnLeft));
		this.backButton.setOnClickListener(new FinishClickListener(this));

		this.questionSpinners[0].setTag(Integer.valueOf(0));
		this.questionSpinners[1].setTag(Integer.valueOf(1));
		this.questionSpinners[2].setTag(Integer.valueOf(2));

		this.questionSpinners[0].setPrompt("问题一");
		this.questionSpinners[1].setPrompt("问题二");
		this.questionSpinners[2].setPrompt("问题三");

		this.questionItems = this.getResources().getStringArray(
				R.array.pwd_questions);

		// Each spinner gets its own ArrayAdapter over the same questionItems array, so all three
		// offer the same full list.
		ArrayAdapter adapter1 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, this.questionItems);
		adapter1
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.questionSpinners[0].setAdapter(adapter1);
		ArrayAdapter adapter2 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, this.questionItems);
		adapter2
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.questionSpinners[1].setAdapter(adapter2);

		ArrayAdapter adapter3 = new ArrayAdapter(this,
				android.R.layout.simple_spinner_item, this.questionItems);
		adapter3
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		this.questionSpinners[2].setAdapter(adapter3);

		QuestionSelectListener selectListener = new QuestionSelectListener(
				this);
		this.questionSpinners[0]
				.setOnItemSelectedListener(selectListener);
		this.questionSpinners[1]
				.setOnItemSelectedListener(selectListener);
		this.questionSpinners[2]
				.setOnItemSelectedListener(selectListener);

		this.submitButton.setOnClickListener(new SubmitClickListener(this));
	}
}
