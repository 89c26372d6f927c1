/*
 * Reads display size and density from the context's resources to convert between dip and pixels.
 */
package com.fenrirex.mergelife.util;

import android.content.Context;

/**
 * 屏幕尺寸与 dip/px 换算
 */
public final class DisplayUtils {
    public static int dipToPx(Context context, float dip) {
        // Adding 0.5 before the cast rounds positive values to nearest, so 11 dip at density 1.5
        // gives 16.5 + 0.5, which becomes 17.
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** 屏幕宽度平均分成 count 份时每份的 dip 宽度 */
    public static int getItemWidthDip(Context context, int count) {
        // Example: 1080 px at density 3 is 360 dip, and with count 4 each part is 90. A count of
        // zero throws.
        return (int) (getScreenWidth(context) / context.getResources().getDisplayMetrics().density) / count;
    }
}
