/*
 * A LinearLayout that finds its handle and content children by ids read from attributes and hides
 * the content once inflated. A tap on the handle toggles the panel. open and close first check the
 * open flag, so a repeated call does nothing. They then set the flag, change the content's
 * visibility, animate only when opening, and then tell the listener, if one is set. Because the
 * content starts GONE and open starts false, the first tap opens the panel.
 */
package com.fenrirex.mergelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fenrirex.mergelife.dl.StyleableIds;

/**
 * Sliding panel: the handle child stays shown and a tap on it opens or closes the content child.
 * Reads StyleableIds.customAttrs: 0 animationDuration, 1 position (top, bottom, left, right),
 * 2 handle and 3 content (child ids). Starts closed.
 */
public final class Panel extends LinearLayout 
{
    private final int duration;
    private final int position;
    private final int handleId;
    private final int contentId;
    private View content;
    private boolean open;
    private WidgetListener listener;
    private Interpolator interpolator;

    public Panel(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, StyleableIds.customAttrs);
        // The defaults are 300 ms and position 0 (top). Both child ids must name children of this
        // panel, or the lookups in onFinishInflate return null and using them fails.
        duration = a.getInteger(0, 300);
        position = a.getInt(1, 0);
        handleId = a.getResourceId(2, 0);
        contentId = a.getResourceId(3, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        content = findViewById(contentId);
        // Hiding the content here keeps it in step with open, which starts as false.
        content.setVisibility(GONE);
        findViewById(handleId).setOnClickListener(new HandleClickListener(this));
    }

    private void slide(boolean show, boolean animate) 
    {
        // Visibility changes before any animation, so closing is always instant and only opening
        // can slide.
        content.setVisibility(show ? VISIBLE : GONE);
        if (animate && show) 
        {
            // The content comes in from the side the panel is anchored to.
            float dx = position == 2 ? -getWidth() : position == 3 ? getWidth() : 0;
            float dy = position == 0 ? -getHeight() : position == 1 ? getHeight() : 0;
            Animation animation = new TranslateAnimation(dx, 0, dy, 0);
            animation.setDuration(duration);
            if (interpolator != null)
                animation.setInterpolator(interpolator);
            content.startAnimation(animation);
        }
    }

    public final boolean isOpen() 
    {
        return open;
    }

    public final void open(boolean animate) 
    {
        // This guard means the listener is told once per real change of state, not once per call.
        if (open)
            return;
        open = true;
        slide(true, animate);
        if (listener != null)
            listener.onPanelOpened(this);
    }

    public final void close(boolean animate) 
    {
        if (!open)
            return;
        open = false;
        slide(false, animate);
        if (listener != null)
            listener.onPanelClosed(this);
    }

    public final void setVisible(boolean visible) 
    {
        setVisibility(visible ? VISIBLE : GONE);
    }

    public final void setOnPanelListener(WidgetListener listener) 
    {
        this.listener = listener;
    }

    public final void setInterpolator(Interpolator interpolator) 
    {
        this.interpolator = interpolator;
    }

    private static final class HandleClickListener implements OnClickListener 
    {
        private final Panel panel;

        HandleClickListener(Panel panel) 
        {
            this.panel = panel;
        }

        @Override
        public void onClick(View v) 
        {
            // Handle taps always animate. Code that calls open or close directly chooses for
            // itself.
            if (panel.isOpen())
                panel.close(true);
            else
                panel.open(true);
        }
    }
}
