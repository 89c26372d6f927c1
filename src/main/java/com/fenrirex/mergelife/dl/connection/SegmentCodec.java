/*
 * Maps presence status codes to names, and unpacks byte payloads whose embedded runs sit between a
 * two-byte opener, "[(" or "#(", and a two-byte closer, ")]" or ")#". decodeEmbedded swaps each
 * run for the bytes JLKaes.undoc returns. decodeToText instead shows each run as hex inside the
 * surrounding text. Both locate runs through findStartTag and findEndTag.
 */
package com.fenrirex.mergelife.dl.connection;

import com.fenrirex.mergelife.jni.JLKaes;
import com.fenrirex.mergelife.util.HexEncoder;

public final class SegmentCodec {

    // 状态名：code 0->离线, 1->在线, 2->隐身, 3->忙碌, 4->离开
    private final static String[] statusNames = {"离线", "在线", "隐身", "忙碌", "离开"};

    // 离线(0)与隐身(2)以外的状态均视为可见
    public static boolean isStatusVisible(int code) {
        return code != 0 && code != 2;
    }

    /**
     * Codes outside 0..4, such as -1 or 7, fall back to statusNames[1].
     */
    public static String getStatusName(int code) {
        if (code < 0 || code >= statusNames.length) {
            return statusNames[1];
        }
        return statusNames[code];
    }

    /**
     * Leaves out the entry for code 0, so option i carries the name of code i + 1.
     */
    public static String[] getStatusOptions() {
        return new String[]{"在线", "隐身", "忙碌", "离开"};
    }

    /**
     * Returns the index of the opener's first byte, or -1. The loop stops one byte short of the
     * end so buf[i + 1] stays in bounds, so a '[' or '#' in the last byte never matches.
     */
    private static int findStartTag(byte[] buf, int offset) {
        if (offset < 0 || offset >= buf.length) {
            return -1;
        }
        int end = buf.length - 1;
        for (int i = offset; i < end; i++) {
            if ((buf[i] == '[' || buf[i] == '#') && buf[i + 1] == '(') {
                return i;
            }
        }
        return -1;
    }

    /**
     * Returns the index of the closer's second byte, one past the ')'. Either opener may pair with
     * either closer, and the first ")]" or ")#" after offset wins.
     */
    private static int findEndTag(byte[] buf, int offset) {
        if (offset < 0 || offset >= buf.length) {
            return -1;
        }
        int end = buf.length - 1;
        for (int i = offset; i < end; i++) {
            if (buf[i] == ')' && (buf[i + 1] == '#' || buf[i + 1] == ']')) {
                return i + 1;
            }
        }
        return -1;
    }

    public static byte[] decodeEmbedded(byte[] payload) {
        int pos = 0;
        int limit = payload.length;
        byte[] result = payload;
        while (pos < limit) {
            int tagStart = findStartTag(result, pos);
            if (tagStart == -1) {
                break;
            }
            int tagEnd = findEndTag(result, tagStart + 2);
            if (tagEnd == -1) {
                break;
            }
            // For "[(ab)]" at 0, tagEnd is 5 and innerLen is 5 - 0 + 1 - 4 = 2, the bytes between
            // the parentheses.
            int innerLen = tagEnd - tagStart + 1 - 4;
            byte[] inner = new byte[innerLen];
            System.arraycopy(result, tagStart + 2, inner, 0, inner.length);
            byte[] decoded = JLKaes.undoc(inner);
            // Keeps the opening '[' or '#' and the closer's last byte, but drops '(' and ')' along
            // with the inner run, so "[(ab)]" becomes '[' + decoded + ']'.
            byte[] merged = new byte[result.length - inner.length - 2 + decoded.length];
            System.arraycopy(result, 0, merged, 0, tagStart + 1);
            System.arraycopy(decoded, 0, merged, tagStart + 1, decoded.length);
            System.arraycopy(result, tagEnd, merged, tagStart + 1 + decoded.length,
                    result.length - tagEnd);
            result = merged;
            // Resumes at the kept closer byte, past the inserted bytes, so decoded output is not
            // rescanned for tags.
            pos = tagStart + 1 + decoded.length;
            limit = result.length;
        }
        return result;
    }

    public static String decodeToText(byte[] payload) {
        StringBuilder sb = new StringBuilder();
        int pos = 0;
        int limit = payload.length;
        while (pos < limit) {
            int tagStart = findStartTag(payload, pos);
            if (tagStart == -1) {
                break;
            }
            int tagEnd = findEndTag(payload, tagStart + 2);
            if (tagEnd == -1) {
                break;
            }
            // Copies the text before the tag plus the two opener bytes; new String uses the
            // platform default charset here.
            sb.append(new String(payload, pos, tagStart + 2 - pos));
            int innerLen = tagEnd - tagStart + 1 - 4;
            byte[] inner = new byte[innerLen];
            System.arraycopy(payload, tagStart + 2, inner, 0, inner.length);
            sb.append(HexEncoder.encode(inner));
            sb.append(new String(payload, tagEnd - 1, 2));
            // Skips past the closer; an unterminated tag or trailing text is appended unchanged
            // below.
            pos = tagEnd + 1;
        }
        if (pos < limit) {
            sb.append(new String(payload, pos, limit - pos));
        }
        return sb.toString();
    }

    public static String getCharset() {
        return "GBK";
    }
}
