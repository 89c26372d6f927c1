/*
 * Holds the views of an equipment row: five text buttons, three image buttons and a control
 * layout. DeviceListAdapter.getView fills it and reuses it when the row view is recycled.
 */
package com.fenrirex.mergelife.dl.activity;

import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;

final class EquipHolder extends BaseViewHolder {

    Button openButton;
    Button closeButton;
    Button plusButton;
    Button minusButton;
    Button okButton;

    ImageButton pauseButton;
    ImageButton prevButton;
    ImageButton nextButton;

    LinearLayout controlLayout;

    final HomeManageActivity owner;

    EquipHolder(HomeManageActivity activity) {
        super(activity);
        owner = activity;
    }
}
