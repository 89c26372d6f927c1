package com.fenrirex.mergelife.dl;

/**
 * Styleable类型的ID数组
 */
public final class StyleableIds {
    /** Attribute array for android */
    public static final int[] androidAttrs = {android.R.attr.galleryItemBackground};

    /** Attribute array for custom */
    public static final int[] customAttrs = {
            R.attr.animationDuration,
            R.attr.position,
            R.attr.handle,
            R.attr.content,
            R.attr.linearFlying,
            R.attr.weight,
            R.attr.openedHandle,
            R.attr.closedHandle
    };
}
