/*
 * Draws one bitmap onto a new ARGB_8888 copy of another so that the bottom-right corners line up.
 */
package com.fenrirex.mergelife.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

/**
 * 位图合成
 */
public final class BitmapUtils {
    /** 把 overlay 画在 base 的右下角，返回新位图 */
    public static Bitmap overlay(Bitmap base, Bitmap overlay) {
        Bitmap result = Bitmap.createBitmap(base.getWidth(), base.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(base, 0, 0, null);
        // An overlay larger than the base gets negative offsets, and its top or left part is cut
        // off.
        canvas.drawBitmap(overlay, base.getWidth() - overlay.getWidth(), base.getHeight() - overlay.getHeight(), null);
        return result;
    }
}
