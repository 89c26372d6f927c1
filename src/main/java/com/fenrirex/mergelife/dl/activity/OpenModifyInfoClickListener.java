/*
 * Opens ModifyInfoActivity with the shown Account as a parcelable under the key Account, using
 * request code 3, so InfoActivity receives the edit result in onActivityResult.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

final class OpenModifyInfoClickListener implements View.OnClickListener {
	final InfoActivity activity;

	OpenModifyInfoClickListener(InfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View view) {
		Intent intent = new Intent(this.activity, ModifyInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("Account", this.activity.account);
		intent.putExtras(bundle);
		this.activity.startActivityForResult(intent, 3);
	}
}
