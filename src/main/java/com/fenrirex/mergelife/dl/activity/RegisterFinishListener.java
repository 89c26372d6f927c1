/*
 * Click listener that leaves registration by finishing the activity, without setting a result.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RegisterFinishListener
	implements View.OnClickListener
{
	RegisterFinishListener(RegisterActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		this.activity.finish();
	}
	
	final RegisterActivity activity;
}
