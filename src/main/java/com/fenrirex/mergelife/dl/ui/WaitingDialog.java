/*
 * Shows one waiting dialog at a time through static methods. Each show call builds a new dialog,
 * stores it in current, and shows it; showDimmed overwrites any earlier reference. dismissCurrent,
 * setText and isCurrentShowing act on whichever dialog was stored last. The message reaches the
 * screen in onCreate, which runs when the dialog is first shown.
 */
package com.fenrirex.mergelife.dl.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

/**
 * 等待提示对话框
 *
 */
public final class WaitingDialog extends Dialog
{
	/**
	 * Shared by every showWithId call, so its code is whatever the most recent call set.
	 */
	static CancelListener cancelListener = new CancelListener();
	String message ="";
	boolean cancelable = true;
	TextView textView;
	/**
	 * Stays set after dismissal, which is why dismissCurrent and isCurrentShowing also check
	 * isShowing.
	 */
	static WaitingDialog current = null;

	private WaitingDialog(Context context, String message){
		super(context, R.style.waiting_dialog);
		this.message = message;
	}

	public static void dismissCurrent()
	{
		if ((current != null) && (current.isShowing()))
			current.dismiss();
	}

	/**
	 * Shows a dialog that can be cancelled and tags the shared cancel listener with code.
	 */
	public static void showWithId(Context context, String message, int code)
	{
		cancelListener.code = code;
		show(context, message, true, cancelListener);
	}

	public static void show(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener)
	{
		showDimmed(context, message, cancelable, onCancelListener, false);
	}

	public static void showDimmed(Context context, String message, boolean cancelable, DialogInterface.OnCancelListener onCancelListener, boolean dimmed)
	{
		current = new WaitingDialog(context, message);
		current.setCancelable(cancelable);
		current.setOnCancelListener(onCancelListener);
		// show always passes false here, so only direct callers of showDimmed get the half-dimmed
		// background.
		if(dimmed){
			current.getWindow().getAttributes().dimAmount = 0.5f;
			current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		current.show();
	}

	public static void setText(String message)
	{
		// textView is assigned in onCreate, which show() triggers inside showDimmed, so it is set
		// once the dialog has been shown.
		if (current != null)
			current.textView.setText(message);
	}

	public static boolean isCurrentShowing()
	{
		return (current != null) && (current.isShowing());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// This must come before setContentView, since Android rejects window feature requests
		// after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.waiting_dialog);
		
		textView = (TextView)findViewById(R.id.waitTextView); 
		textView.setText(message);
	}
}
