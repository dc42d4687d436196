/*
 * Passes a date text straight to DateUtils.toCalendar and returns the Calendar it gives.
 */
package com.sellarel.cloud.base.util;

import java.util.Calendar;

/**
 * @see DateUtils
 */
public class CalendarUtil {

    public static Calendar toCalendar(String date) {
        return DateUtils.toCalendar(date);
    }
}
