/*
 * Checks SegmentCodec. decodeEmbedded must swap each parenthesised segment made by JLKaes.doc back
 * to its plain bytes in place, even when those hold '#' or ']', and leave a segment without its
 * closing ')' as it is. getStatusName must give the online name for codes it does not know, here 7
 * and -1.
 */
package com.fenrirex.mergelife.dl.connection;

import static org.junit.Assert.assertEquals;

import com.fenrirex.mergelife.jni.JLKaes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

@RunWith(RobolectricTestRunner.class)
public class SegmentCodecTest {

    private static byte[] ascii(String s) {
        return s.getBytes(StandardCharsets.US_ASCII);
    }

    @Test
    public void decodeEmbeddedReplacesEachSegmentAndKeepsTheRest() {
        String coded = "[a#(" + new String(JLKaes.doc(ascii("pw#1")), StandardCharsets.US_ASCII)
                + ")#b][(" + new String(JLKaes.doc(ascii("x]")), StandardCharsets.US_ASCII) + ")]";
        assertEquals("[a#pw#1#b][x]]", new String(SegmentCodec.decodeEmbedded(ascii(coded)), StandardCharsets.US_ASCII));
    }

    @Test
    public void unclosedSegmentIsLeftAsItIs() {
        byte[] payload = ascii("[(4142]");
        assertEquals("[(4142]", new String(SegmentCodec.decodeEmbedded(payload), StandardCharsets.US_ASCII));
    }

    @Test
    public void statusNamesFallBackToOnline() {
        assertEquals("忙碌", SegmentCodec.getStatusName(3));
        assertEquals("在线", SegmentCodec.getStatusName(7));
        assertEquals("在线", SegmentCodec.getStatusName(-1));
    }
}
