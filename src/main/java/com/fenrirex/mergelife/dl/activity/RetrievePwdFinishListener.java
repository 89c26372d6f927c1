/*
 * Click listener that leaves password retrieval by finishing the activity.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;

final class RetrievePwdFinishListener
	implements View.OnClickListener
{
	RetrievePwdFinishListener(RetrievePwdActivity activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view) {
		this.activity.finish();
	}
	
	final RetrievePwdActivity activity;
}
