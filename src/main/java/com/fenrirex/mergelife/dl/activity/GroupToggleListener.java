/*
 * Toggles one group of the home list. HomeMainListAdapter creates it on each bind with the
 * expanded flag of that moment, so a click collapses an open group and expands a closed one.
 */
package com.fenrirex.mergelife.dl.activity;

import android.view.View;
import android.widget.ExpandableListView;

final class GroupToggleListener implements View.OnClickListener {
    final  HomeMainListAdapter adapter;
    private final boolean expanded;
    private final int groupPosition;

    GroupToggleListener(HomeMainListAdapter adapter, boolean expanded, int groupPosition)
    {
        super();
        this.adapter = adapter;
        this.expanded = expanded;
        this.groupPosition = groupPosition;
    }

    @Override
    public final void onClick(View view)
    {
        // view.getParent() must be the ExpandableListView itself, or the cast throws.
        if(expanded)
            ((ExpandableListView)view.getParent()).collapseGroup(groupPosition);
        else
            ((ExpandableListView)view.getParent()).expandGroup(groupPosition);
    }
}
