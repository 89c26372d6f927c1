/*
 * Refills the city spinner whenever a province is picked, so the city choices always belong to the
 * selected province.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import com.fenrirex.mergelife.util.RegionData;

final class ProvinceSelectedListener implements AdapterView.OnItemSelectedListener {
	final RegisterActivity activity;

	ProvinceSelectedListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onItemSelected(AdapterView parent, View view, int index, long id) {
		// The province index selects the row of RegionData.cityNames, so the province spinner
		// order must match that table. A new adapter replaces the old city list and its selection.
		activity.cityAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, RegionData.cityNames[index]);

		activity.cityAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		activity.citySpinner.setAdapter(activity.cityAdapter);
	}

	public final void onNothingSelected(AdapterView parent) {
	}
}
