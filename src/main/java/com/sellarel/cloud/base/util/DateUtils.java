package com.sellarel.cloud.base.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期工具。
 */
public class DateUtils {

    /**
     * Parses a yyyy-MM-dd date (a longer text is cut to its date part); text that can't be parsed
     * gives today.
     */
    public static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (date == null) {
            return calendar;
        }
        String text = date.trim();
        if (text.length() > 10) {
            text = text.substring(0, 10);
        }
        try {
            calendar.setTime(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).parse(text));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar;
    }
}
