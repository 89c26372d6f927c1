/*
 * Forwards a tag and a message to android.util.Log at verbose, debug or info level.
 */
package com.fenrirex.mergelife.util;

import android.util.Log;

/**
 * 日志输出，转到 android.util.Log
 */
public final class Logger {
    public static void log(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }
}
