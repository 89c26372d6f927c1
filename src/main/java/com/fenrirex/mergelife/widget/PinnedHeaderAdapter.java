/*
 * Maps list view positions to item indices, binds a view to an item and hears of moves.
 */
package com.fenrirex.mergelife.widget;

import android.view.View;

public interface PinnedHeaderAdapter 
{
    public void bindItemView(View itemView, int itemIndex);
    public int getItemIndex(int listViewPosition);
    public void onItemMoved(int fromIndex, int toIndex);
}
