/*
 * A dialog on the custom_dialog layout. Its title bar, message or custom content area and button
 * bar are made visible as their setters fill them. Each setter looks up its views by id in the
 * content set by the constructor. The two button setters share showBottomLayout, which caches the
 * button bar view. onCreate saves the dialog's root view, and onWindowFocusChanged sets that view
 * as content again on each focus change.
 */
package com.fenrirex.mergelife.dl.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

public final class CustomDialog extends Dialog implements Window.Callback
{
	private View bottomLayout;
	private Button cancelButton;
	private View contentView;
	private Button okButton;
	private RelativeLayout infoLayout;
	private View infoLayoutWrapper;
	private RelativeLayout infoView;
	private TextView messageView;
	private TextView titleView;
	private View titleLayout;
	private final int dialogType = 1;

	public CustomDialog(Context context)
	{
		// The style goes to Dialog, and the layout is applied here, so every setter can find its
		// views even before show.
		super(context, R.style.custom_dialog);
		super.setContentView(R.layout.custom_dialog);
		// This calls the overridden setTitle(int), so the default title lands in the layout's own
		// title view.
		setTitle(R.string.dialog_default_title);
	}

	private void showBottomLayout()//显示底部按钮栏
	{
		// Looked up once and cached, since both button setters call this.
		if (bottomLayout == null)
			bottomLayout = findViewById(R.id.dialog_bottomlayout);
		bottomLayout.setVisibility(View.VISIBLE);
	}

	
	/**
	 * 0.5 darkens the screen behind to half; FLAG_DIM_BEHIND is what makes dimAmount take effect.
	 */
	public final void setDimmed(){																		
		getWindow().getAttributes().dimAmount = 0.5f;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
	}
	
	public final void setCustomView(View view)
	{
		// This is the same dialog_infolayout view that setMessage caches in infoLayoutWrapper,
		// looked up again on each call.
		infoLayout = ((RelativeLayout)findViewById(R.id.dialog_infolayout));
		infoLayout.setVisibility(View.VISIBLE);
		infoLayout.removeAllViews();
		// removeAllViews before the add means each call replaces any earlier custom view.
		infoLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT));
	}

	public final void setMessage(String message)
	{
		if (infoLayoutWrapper == null)
			infoLayoutWrapper = (findViewById(R.id.dialog_infolayout));
		infoLayoutWrapper.setVisibility(View.VISIBLE);
		if (infoView != null)
		{
			infoView = (RelativeLayout)findViewById(R.id.dialog_infoview);
			infoView.removeViewAt(1);
		}
		// The message goes into the android.R.id.text1 view, which the layout must contain, or
		// setVisibility throws a NullPointerException.
		messageView = (TextView)findViewById(android.R.id.text1);
		messageView.setVisibility(View.VISIBLE);
		messageView.setText(message);
	}


	public final void setPositiveButton(String text, View.OnClickListener listener)
	{
		showBottomLayout();
		this.okButton = ((Button)findViewById(android.R.id.button1));
		// A null text keeps the button's current label, and a null listener keeps any listener set
		// earlier.
		if (text != null)
			this.okButton.setText(text);
		this.okButton.setVisibility(View.VISIBLE);
		if (listener != null)
			this.okButton.setOnClickListener(listener);
	}

	public final void setTitleText(String text)
	{
		if (titleLayout == null)
			titleLayout = findViewById(R.id.dialog_titlelayout);
		titleLayout.setVisibility(View.VISIBLE);
		titleView = (TextView)findViewById(android.R.id.title);
		titleView.setVisibility(View.VISIBLE);
		titleView.setText(text);
	}

	public final void setNegativeButton(String text, View.OnClickListener listener)
	{
		showBottomLayout();
		this.cancelButton = ((Button)findViewById(android.R.id.button2));
		if (text != null)
			this.cancelButton.setText(text);
		this.cancelButton.setVisibility(View.VISIBLE);
		if (listener != null)
			this.cancelButton.setOnClickListener(listener);
	}

	@Override
	protected final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		contentView = findViewById(R.id.dialog_view);
	}

	@Override
	public final void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Before onCreate has run, contentView is null and this does nothing.
		if (contentView != null)
			super.setContentView(this.contentView);
	}
	
	@Override
	public final void setTitle(int resId)
	{
		// The resource string goes through setTitleText, so it shows in the layout's title view.
		setTitleText(getContext().getString(resId));
	}
	
}
