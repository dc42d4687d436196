package com.sellarel.framework.util;

import java.util.Locale;

/**
 * 时间工具。
 */
public class TimeUtil {

    /**
     * Formats a number of seconds as mm:ss, or HH:mm:ss from one hour on; 75 gives "01:15".
     */
    public static String formatSeconds(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        long hours = seconds / 3600;
        long minutes = (seconds % 3600) / 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.CHINA, "%02d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.CHINA, "%02d:%02d", minutes, secs);
    }
}
