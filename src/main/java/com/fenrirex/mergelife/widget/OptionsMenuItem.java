/*
 * Holds one menu entry's id, label, icon resource and two flags; MenuAdapter reads them to draw a
 * row and to decide whether it takes clicks.
 */
package com.fenrirex.mergelife.widget;

public final class OptionsMenuItem 
{
    private int id;
    private String text;
    /**
     * An Android drawable resource id, which MenuAdapter passes to ImageView.setImageResource.
     */
    private int imageRes;
    private boolean enabled;
    private boolean visible;
    
    public OptionsMenuItem(int id, String text, int imageRes) 
    {
        this.id = id;
        this.text = text;
        this.imageRes = imageRes;
        // New items start enabled and visible; callers switch either flag off through its setter.
        this.enabled = true;
        this.visible = true;
    }
    
    public final int getId() 
    {
        return this.id;
    }
    
    public final void setEnabled(boolean enabled) 
    {
    	this.enabled = enabled;
    }
    
    public final String getText() 
    {
    	return this.text;
    }
    
    public final int getImageRes() 
    {
    	return this.imageRes;
    }
    
    public final boolean isEnabled() 
    {
        return this.enabled;
    }

    /**
     * A hidden item is left out of the menu when it is shown.
     */
    public final void setVisible(boolean visible) 
    {
        this.visible = visible;
    }
    
    public final boolean isVisible() 
    {
        return this.visible;
    }
}
