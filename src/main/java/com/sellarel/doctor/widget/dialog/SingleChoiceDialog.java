/*
 * Wraps an AlertDialog listing items as radio choices with current checked; a tap hands the item's
 * text and index to the listener and then dismisses.
 */
package com.sellarel.doctor.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import java.util.Arrays;

/**
 * A list of choices with the current one checked; picking one tells the listener and closes.
 */
public class SingleChoiceDialog {

    public interface OnItemSelectedListener {
        void onItemSelected(String text, int index);
    }

    private final AlertDialog dialog;

    public SingleChoiceDialog(Context context, final String[] items, String current, final OnItemSelectedListener listener) {
        // indexOf gives -1 when current is null or not among items, so nothing starts checked.
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, Arrays.asList(items).indexOf(current), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onItemSelected(items[which], which);
                        // Closes only after the listener returns, so an exception thrown there
                        // leaves the dialog open.
                        d.dismiss();
                    }
                }).create();
    }

    public void show() {
        dialog.show();
    }
}
