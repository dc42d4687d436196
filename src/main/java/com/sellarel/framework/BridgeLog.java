/*
 * Writes error and debug lines to Android's log; String.valueOf logs a null message as "null", and
 * debug just calls d.
 */
package com.sellarel.framework;

import android.util.Log;

/**
 * 桥接层日志。
 */
public class BridgeLog {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        Log.d(tag, String.valueOf(message));
    }

    public static void debug(String tag, String message) {
        d(tag, message);
    }
}
