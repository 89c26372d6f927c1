/*
 * Ends a forced logout: closes the notice dialog, finishes every activity tracked by ActivityStack
 * and then this one, and opens the login screen.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;

import com.fenrirex.mergelife.dl.app.ActivityStack;
import com.fenrirex.mergelife.dl.ui.CustomDialog;

final class ForceLogoutClickListener
implements android.view.View.OnClickListener
{

	ForceLogoutClickListener(ForceLogoutActivity activity, CustomDialog dialog)
	{
		this.activity = activity;
		this.dialog = dialog;
	}

	public final void onClick(View view)
	{
		// The dialog is dismissed before the activity finishes, so its window closes while the
		// activity still exists.
		dialog.dismiss();
		ActivityStack.getInstance().finishAll();
		activity.finish();
		Intent intent = new Intent(activity, LoginActivity.class);
		// FLAG_ACTIVITY_CLEAR_TOP clears any activities above an existing login screen.
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	final ForceLogoutActivity activity;
	private final CustomDialog dialog;
}
