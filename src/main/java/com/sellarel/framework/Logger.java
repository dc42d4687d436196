/*
 * Writes an error line to Android's log, a null message as "null".
 */
package com.sellarel.framework;

import android.util.Log;

/**
 * 日志输出。
 */
public class Logger {

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
