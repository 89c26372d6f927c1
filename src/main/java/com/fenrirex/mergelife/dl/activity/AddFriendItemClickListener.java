/*
 * Opens InfoActivity for the tapped row of the activity's results list, passing that row's first
 * element as the "account" extra.
 */
package com.fenrirex.mergelife.dl.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

final class AddFriendItemClickListener implements AdapterView.OnItemClickListener {
    private final AddFriendActivity activity;

    AddFriendItemClickListener(AddFriendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView parent, View view,
            int position, long id) {
        // Guards against an empty result list; position is the clicked row index into results.
        if (activity.results.size() > 0) {
            Intent intent = new Intent(activity, InfoActivity.class);
            // Each entry of results is a list whose element 0 holds the account string; tapping
            // row 2 sends results.get(2).get(0).
            intent.putExtra("account",
                    (String) ((ArrayList) activity.results.get(position)).get(0));
            activity.startActivity(intent);
        }
    }
}
