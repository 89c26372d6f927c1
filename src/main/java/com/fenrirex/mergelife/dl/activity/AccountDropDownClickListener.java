package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.fenrirex.mergelife.dl.R;

final class AccountDropDownClickListener implements View.OnClickListener {
	final LoginActivity activity;

	AccountDropDownClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		// A second click hides the open list; an empty list never opens.
		if (!activity.isDropDownShowing()) {
			if (activity.accountList.isEmpty())
				return;
		} else {
			activity.hideDropDown();
			return;
		}

		activity.accountAdapter.notifyDataSetChanged();

		// The popup matches the account field's width and wraps its content in height.
		// It needs a background drawable so it closes on outside touches.
		activity.dropDownPopup = new PopupWindow(activity.dropDownView,
				activity.accountEdit.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);

		activity.dropDownPopup.setFocusable(true);
		activity.dropDownPopup.setBackgroundDrawable(activity.getResources()
				.getDrawable(R.drawable.login_popup_bg));
		activity.dropDownPopup.showAsDropDown(activity.accountEdit);
	}
}
