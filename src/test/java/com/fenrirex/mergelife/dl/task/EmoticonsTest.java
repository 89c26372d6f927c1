/*
 * Checks that applyEmoticons replaces the first and the last entry of Emoticons.emoticonCodes in a
 * string with image spans, and that each span shows its own picture.
 */
package com.fenrirex.mergelife.dl.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EmoticonsTest {

    /**
     * A span's drawable and a resource drawable are separate objects, so the pictures are compared
     * by the colour of their centre pixel; the cast assumes both are BitmapDrawables.
     */
    private static int centreColour(android.graphics.drawable.Drawable d) {
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
    }

    @Test
    public void firstAndLastCodesShowTheirOwnImages() {
        Context c = RuntimeEnvironment.getApplication();
        String first = Emoticons.emoticonCodes[0];
        String last = Emoticons.emoticonCodes[Emoticons.emoticonCodes.length - 1];
        SpannableString s = Emoticons.applyEmoticons(c, "a" + first + "b" + last);
        ImageSpan[] spans = s.getSpans(0, s.length(), ImageSpan.class);
        assertEquals(2, spans.length);
        // getSpans does not promise an order, so the two spans are told apart by where they start.
        ImageSpan firstSpan = s.getSpanStart(spans[0]) < s.getSpanStart(spans[1]) ? spans[0] : spans[1];
        ImageSpan lastSpan = firstSpan == spans[0] ? spans[1] : spans[0];
        assertEquals(1, s.getSpanStart(firstSpan));
        assertEquals(centreColour(c.getResources().getDrawable(0x7F020063)), centreColour(firstSpan.getDrawable()));
        assertEquals(centreColour(c.getResources().getDrawable(0x7F020063 + 104)), centreColour(lastSpan.getDrawable()));
        // Fails if both codes map to one picture, a case the two equality checks above would let
        // pass.
        assertTrue(centreColour(firstSpan.getDrawable()) != centreColour(lastSpan.getDrawable()));
    }
}
