/*
 * Base expandable adapter that records item moves reported through onItemMoved as pairs of old
 * index and new index.
 */
package com.fenrirex.mergelife.dl.adapter;

import android.widget.BaseExpandableListAdapter;

import com.fenrirex.mergelife.widget.PinnedHeaderAdapter;

import java.util.HashMap;

/**
 * Keeps a map from old index to new index for moved items.
 */
public abstract class IntMapExpandableAdapter extends BaseExpandableListAdapter implements PinnedHeaderAdapter {

	private HashMap<Integer, Integer> map = new HashMap<Integer, Integer>();
	
	@Override
    public final int getItemIndex(int id) {
		// An index that was never moved maps to 0, not to itself; a later move of the same index
		// overwrites the earlier one.
		if (map.containsKey(id))
			return map.get(id);
		else
			return 0;
    }

	@Override
    public final void onItemMoved(int oldIndex, int newIndex) {
		map.put(oldIndex, newIndex);
    }

}
