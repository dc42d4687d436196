/*
 * Formats a time in milliseconds with a pattern, always in Chinese locale and the default time
 * zone.
 */
package com.sellarel.framework.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 时间格式化。
 */
public class TimeFormatter {

    public static final String FULL_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    public static String format(long timeMillis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(timeMillis));
    }
}
