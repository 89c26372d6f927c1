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
	 * One shared listener serves every showWithId call, and each call overwrites its code.
	 */
	static CancelListener cancelListener = new CancelListener();
	String message ="";
	boolean cancelable = true;
	TextView textView;
	/**
	 * Only the most recently shown dialog is tracked. Showing a new one does not dismiss the
	 * previous one.
	 */
	static WaitingDialog current = null;

	private WaitingDialog(Context paramContext, String paramString){
		super(paramContext, R.style.waiting_dialog);
		this.message = paramString;
	}

	public static void dismissCurrent()
	{
		if ((current != null) && (current.isShowing()))
			current.dismiss();
	}

	/**
	 * Shows a dialog that can be cancelled and tags the shared cancel listener with paramInt.
	 */
	public static void showWithId(Context paramContext, String paramString, int paramInt)
	{
		cancelListener.code = paramInt;
		show(paramContext, paramString, true, cancelListener);
	}

	public static void show(Context paramContext, String paramString, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener)
	{
		showDimmed(paramContext, paramString, paramBoolean, paramOnCancelListener, false);
	}

	public static void showDimmed(Context paramContext, String paramString, boolean paramBoolean, DialogInterface.OnCancelListener paramOnCancelListener, boolean paramDimmed)
	{
		current = new WaitingDialog(paramContext, paramString);
		current.setCancelable(paramBoolean);
		current.setOnCancelListener(paramOnCancelListener);
		if(paramDimmed){
			current.getWindow().getAttributes().dimAmount = 0.5f;
			current.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		}
		current.show();
	}

	public static void setText(String paramString)
	{
		// textView is set only in onCreate, so it is null until the dialog has been shown at least
		// once.
		if (current != null)
			current.textView.setText(paramString);
	}

	public static boolean isCurrentShowing()
	{
		return (current != null) && (current.isShowing());
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// requestWindowFeature must be called before setContentView, otherwise the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.waiting_dialog);
		
		textView = (TextView)findViewById(R.id.waitTextView); 
		textView.setText(message);
	}
}
