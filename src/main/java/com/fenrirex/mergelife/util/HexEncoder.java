/*
 * Turns bytes into lowercase hex text, two digits per byte.
 */
package com.fenrirex.mergelife.util;

/**
 * 字节转十六进制文本
 */
public final class HexEncoder {
    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder(data.length * 2);
        for (byte b : data) {
            // Masking after the shift drops sign extension, so byte -1 becomes "ff".
            sb.append(Character.forDigit((b >> 4) & 0xF, 16)).append(Character.forDigit(b & 0xF, 16));
        }
        return sb.toString();
    }
}
