package com.fenrirex.mergelife.dl;

/**
 * Styleable类型的ID数组
 */
public final class StyleableIds {
    /** Attribute array for android */
    public static final int[] androidAttrs = {16842828};

    /** Attribute array for custom */
    public static final int[] customAttrs = {
            2130771968,
            2130771969,
            2130771970,
            2130771971,
            2130771972,
            2130771973,
            2130771974,
            2130771975
    };
}
