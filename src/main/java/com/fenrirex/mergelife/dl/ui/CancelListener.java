/*
 * A cancel listener that ignores cancels; WaitingDialog.showWithId writes its code field, which is
 * -1 until then.
 */
package com.fenrirex.mergelife.dl.ui;

import android.content.DialogInterface;

final class CancelListener
	implements DialogInterface.OnCancelListener
{
	int code = -1;

	@Override
	public final void onCancel(DialogInterface dialog)
	{
	}
}
