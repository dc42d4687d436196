package com.sellarel.cloud.widget;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date and a time in two text views and lets the user change them with the system's
 * pickers. The values live in two arrays that the caller owns: dateValues is {year, month, day}
 * with a zero-based month (as Calendar uses), timeValues is {hour of day, minute, second}.
 */
public final class DateTimePickerHelper {

    private DateTimePickerHelper() {
    }

    /**
     * Fills both arrays with the current date and time and shows them.
     */
    public static void initDateTime(TextView dateView, TextView timeView, int[] dateValues, int[] timeValues) {
        Calendar now = Calendar.getInstance();
        dateValues[0] = now.get(Calendar.YEAR);
        dateValues[1] = now.get(Calendar.MONTH);
        dateValues[2] = now.get(Calendar.DAY_OF_MONTH);
        timeValues[0] = now.get(Calendar.HOUR_OF_DAY);
        timeValues[1] = now.get(Calendar.MINUTE);
        timeValues[2] = now.get(Calendar.SECOND);
        showDate(dateView, dateValues);
        showTime(timeView, timeValues);
    }

    /**
     * Lets the user pick a date, starting from dateValues; the chosen date is stored and shown.
     * When timeView is given, the time picker follows for it.
     */
    public static void showDatePicker(final Context context, final TextView dateView, final TextView timeView,
                                      final int[] dateValues, final int[] timeValues) {
        DatePickerDialog dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                dateValues[0] = year;
                dateValues[1] = month;
                dateValues[2] = dayOfMonth;
                showDate(dateView, dateValues);
                if (timeView != null) {
                    showTimePicker(context, timeView, null, dateValues, timeValues);
                }
            }
        }, dateValues[0], dateValues[1], dateValues[2]);
        dialog.show();
    }

    /**
     * Lets the user pick a time of day, starting from timeValues; the chosen hour and minute are
     * stored (the seconds are kept) and shown. When nextView is given, the date picker follows
     * for it.
     */
    public static void showTimePicker(final Context context, final TextView timeView, final TextView nextView,
                                      final int[] dateValues, final int[] timeValues) {
        TimePickerDialog dialog = new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                timeValues[0] = hourOfDay;
                timeValues[1] = minute;
                showTime(timeView, timeValues);
                if (nextView != null) {
                    showDatePicker(context, nextView, null, dateValues, timeValues);
                }
            }
        }, timeValues[0], timeValues[1], true);
        dialog.show();
    }

    private static void showDate(TextView dateView, int[] dateValues) {
        if (dateView != null) {
            dateView.setText(String.format(Locale.getDefault(), "%04d-%02d-%02d",
                    dateValues[0], dateValues[1] + 1, dateValues[2]));
        }
    }

    private static void showTime(TextView timeView, int[] timeValues) {
        if (timeView != null) {
            timeView.setText(String.format(Locale.getDefault(), "%02d:%02d", timeValues[0], timeValues[1]));
        }
    }
}
