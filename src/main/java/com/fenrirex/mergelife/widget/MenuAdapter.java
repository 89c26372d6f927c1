/*
 * Supplies an options menu's rows to an Android list widget, one per OptionsMenuItem in the list's
 * order. Each row comes from the menu_item layout, inflated only when no recycled view is offered,
 * then gets the item's icon and text and is dimmed when the item is disabled.
 */
package com.fenrirex.mergelife.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrirex.mergelife.dl.R;

import java.util.List;

public final class MenuAdapter extends BaseAdapter 
{	
	final MenuHelper host;
	
	private final List<OptionsMenuItem> items;
	
    private final LayoutInflater inflater;
    
	public MenuAdapter(MenuHelper host, Context context, List<OptionsMenuItem> items) 
	{
		this.host = host;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
	}
	
    @Override
    public final int getCount() 
    {
        return this.items.size();
    }

    @Override
    public final OptionsMenuItem getItem(int position) 
    {
        return this.items.get(position);
    }

    /**
     * Disabled items take no clicks.
     */
    @Override
    public final boolean isEnabled(int position) 
    {
        return getItem(position).isEnabled();
    }

    @Override
    public final long getItemId(int position) 
    {
        // Returns the item's own id, not its position.
        return this.items.get(position).getId();
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) 
    {
        if (convertView == null)
            convertView = this.inflater.inflate(R.layout.menu_item, null);
            
        OptionsMenuItem item = this.items.get(position);
        
        ImageView image = (ImageView)convertView.findViewById(R.id.item_image);
        TextView text = (TextView)convertView.findViewById(R.id.item_text);
        image.setImageResource(item.getImageRes());
        text.setText(item.getText());
        
        // Disabled items are drawn semi-transparent
        if (item.isEnabled()) 
        {
        	// Both branches set alpha and color, since a recycled row may still carry an earlier
        	// item's state.
        	image.setAlpha(0xFF);
        	text.setTextColor(Color.argb(0xFF, 0, 0, 0));
        }
        else 
        {
        	// 100 of 255 is about 39% opacity, for icon and text alike.
        	image.setAlpha(100);
        	text.setTextColor(Color.argb(100, 0, 0, 0));
        }
        
        return convertView;
    }
}
