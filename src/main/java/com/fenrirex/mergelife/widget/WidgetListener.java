package com.fenrirex.mergelife.widget;

/**
 * Told when a Panel has finished opening or closing; both do nothing unless overridden.
 */
public interface WidgetListener 
{
    public default void onPanelOpened(Panel panel) 
    {
    }

    public default void onPanelClosed(Panel panel) 
    {
    }
}
