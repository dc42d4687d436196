/*
 * Keeps the dialog title set to the time being picked, as HH:MM. The constructor sets it for the
 * starting values, and each wheel change sets it again, both through showTitle.
 */
package com.sellarel.cloud.widget;

import android.app.TimePickerDialog;
import android.content.Context;
import android.widget.TimePicker;

import java.util.Locale;

/**
 * The app's time picker dialog: a TimePickerDialog whose title shows the time being chosen.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
        showTitle(hourOfDay, minute);
    }

    @Override
    public void onTimeChanged(TimePicker view, int hourOfDay, int minute) {
        super.onTimeChanged(view, hourOfDay, minute);
        showTitle(hourOfDay, minute);
    }

    private void showTitle(int hourOfDay, int minute) {
        // %02d pads to two digits, so 9 and 5 show as "09:05"; the hour is used as given, so 14:30
        // shows as 14:30 even in a 12-hour view.
        setTitle(String.format(Locale.getDefault(), "%02d:%02d", hourOfDay, minute));
    }
}
