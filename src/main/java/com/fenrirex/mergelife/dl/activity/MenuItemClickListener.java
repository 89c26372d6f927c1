/*
 * Passes a tapped menu entry to MenuActivity.onMenuItemClick, with the adapter item at that
 * position and the row id cast to int.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;

final class MenuItemClickListener implements AdapterView.OnItemClickListener {
	final MenuActivity activity;

	MenuItemClickListener(MenuActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		activity.onMenuItemClick(activity.menuAdapter.getItem(position), (int) id);
	}
}
