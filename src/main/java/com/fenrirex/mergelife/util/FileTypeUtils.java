/*
 * Decides by file-name suffix whether a file is one of the listed sound formats.
 */
package com.fenrirex.mergelife.util;

import java.util.Locale;

/**
 * 铃声文件类型判断
 */
public final class FileTypeUtils {
    private static final String[] SOUND_EXTENSIONS = {".mp3", ".wav", ".ogg", ".amr", ".mid", ".midi"};

    public static boolean isSupportedFile(String fileName) {
        // A fixed English locale for lowercasing lets ".MP3" match whatever the device language
        // is.
        String name = fileName.toLowerCase(Locale.ENGLISH);
        for (String ext : SOUND_EXTENSIONS) {
            if (name.endsWith(ext)) {
                return true;
            }
        }
        return false;
    }
}
