/*
 * Switches the device type tab. If the clicked button differs from the current type's button, it
 * moves the selection, reads the new DeviceType from the clicked button's tag and reloads the
 * list. The left panel closes on every click, even when the tab does not change.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.Button;

final class TabClickListener implements View.OnClickListener {

    final HomeManageActivity activity;

    TabClickListener(HomeManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Button btnCurrent = (Button) view;
        Button btnPrevious = activity.getTypeButton(activity.currentType);
        if (btnCurrent != btnPrevious) {
            btnPrevious.setSelected(false);
            btnCurrent.setSelected(true);
            activity.currentType = (DeviceType) btnCurrent.getTag();
            activity.showDeviceList(activity.currentType);
        }
        activity.leftPanel.close(true);
    }
}
