package com.fenrirex.mergelife.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;

import com.fenrirex.mergelife.dl.R;

/**
 * Sliding panel: a handle child (attribute panel_handle, else the last child) that stays shown,
 * and the other children as content that a tap on the handle opens or closes. Starts closed.
 */
public final class Panel extends LinearLayout 
{
    private int handleId;
    private View handle;
    private boolean open;
    private WidgetListener listener;
    private Interpolator interpolator;

    public Panel(Context context, AttributeSet attrs) 
    {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[] { R.attr.panel_handle });
        handleId = a.getResourceId(0, 0);
        a.recycle();
    }

    @Override
    protected void onFinishInflate() 
    {
        super.onFinishInflate();
        handle = handleId != 0 ? findViewById(handleId) : null;
        if (handle == null && getChildCount() > 0)
            handle = getChildAt(getChildCount() - 1);
        if (handle != null)
            handle.setOnClickListener(new HandleClickListener(this));
        showContent(false, false);
    }

    private void showContent(boolean show, boolean animate) 
    {
        for (int i = 0; i < getChildCount(); i++) 
        {
            View child = getChildAt(i);
            if (child == handle)
                continue;
            child.setVisibility(show ? VISIBLE : GONE);
            if (animate && show) 
            {
                // Slides in from the handle's side along the panel's orientation.
                boolean vertical = getOrientation() == VERTICAL;
                Animation slide = new TranslateAnimation(
                        vertical ? 0 : -getWidth(), 0, vertical ? -getHeight() : 0, 0);
                slide.setDuration(300);
                if (interpolator != null)
                    slide.setInterpolator(interpolator);
                child.startAnimation(slide);
            }
        }
    }

    public final boolean isOpen() 
    {
        return open;
    }

    public final void open(boolean animate) 
    {
        if (open)
            return;
        open = true;
        showContent(true, animate);
        if (listener != null)
            listener.onPanelOpened(this);
    }

    public final void close(boolean animate) 
    {
        if (!open)
            return;
        open = false;
        showContent(false, animate);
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
            if (panel.isOpen())
                panel.close(true);
            else
                panel.open(true);
        }
    }
}
