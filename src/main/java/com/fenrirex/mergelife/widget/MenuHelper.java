package com.fenrirex.mergelife.widget;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import java.util.ArrayList;
import java.util.List;

/**
 * The options menu of a screen: a grid of OptionsMenuItem shown in a popup at the bottom of the window.
 * run() shows the visible items; a tap closes the popup and goes on to the listener.
 */
public final class MenuHelper implements Runnable, AdapterView.OnItemClickListener 
{
    private final List<OptionsMenuItem> items = new ArrayList<OptionsMenuItem>();
    /** The visible items, refilled by run(); the adapter shows this list. */
    private final List<OptionsMenuItem> shown = new ArrayList<OptionsMenuItem>();
    private final MenuAdapter adapter;
    private final PopupWindow popup;
    private final View anchor;
    private final AdapterView.OnItemClickListener listener;

    public MenuHelper(Activity activity, AdapterView.OnItemClickListener listener) 
    {
        this.listener = listener;
        // The decor view serves only as the anchor for showAtLocation. Gravity.BOTTOM puts the
        // popup at the window's bottom edge.
        this.anchor = activity.getWindow().getDecorView();
        this.adapter = new MenuAdapter(this, activity, shown);
        GridView grid = new GridView(activity);
        grid.setNumColumns(4);
        grid.setBackgroundColor(Color.rgb(0xEE, 0xEE, 0xEE));
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(this);
        // The last argument makes the popup focusable.
        popup = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background lets a touch outside the popup close it.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    public final MenuAdapter getAdapter() 
    {
        return adapter;
    }

    public final void addItem(OptionsMenuItem item) 
    {
        // A new item appears only on the next run().
        items.add(item);
    }

    public final void clearItems() 
    {
        items.clear();
    }

    /**
     * Makes every item enabled and visible again.
     */
    public final void resetItems() 
    {
        for (int i = 0; i < items.size(); i++) 
        {
            OptionsMenuItem item = items.get(i);
            // Takes effect on screen only at the next run().
            item.setEnabled(true);
            item.setVisible(true);
        }
    }

    public final List getItems() 
    {
        // The live list, not a copy. Changes to it show on the next run().
        return items;
    }

    /**
     * Returns null when no item has that id.
     */
    public final OptionsMenuItem findItem(int id) 
    {
        for (int i = 0; i < items.size(); i++) 
        {
            OptionsMenuItem item = items.get(i);
            if (item.getId() == id)
                return item;
        }
        return null;
    }

    /**
     * Shows the visible items; with none visible the menu stays closed.
     */
    @Override
    public final void run() 
    {
        shown.clear();
        for (int i = 0; i < items.size(); i++) 
        {
            OptionsMenuItem item = items.get(i);
            if (item.isVisible())
                shown.add(item);
        }
        // Notified before the popup shows, so the grid does not draw the previous list.
        adapter.notifyDataSetChanged();
        if (shown.isEmpty())
            popup.dismiss();
        else if (!popup.isShowing())
            popup.showAtLocation(anchor, Gravity.BOTTOM, 0, 0);
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) 
    {
        // Dismissed before the listener runs, so a listener calling run() again shows the popup
        // afresh.
        popup.dismiss();
        // position counts only visible items, so it is not an index into items when any item is
        // hidden.
        listener.onItemClick(parent, view, position, id);
    }
}
