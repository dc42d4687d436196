/*
 * Wires the anti-freezing type and detail rows to single-choice dialogs whose options come from
 * string-array resources, writing the choice into the row's TextView. It also installs a
 * decimal-place limit on number fields. The detail list is one fixed array whatever type is
 * chosen; picking a different type only clears the detail text.
 */
package com.sellarel.doctor.team.hemodialysis.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sellarel.doctor.kidney.R;

/**
 * Views of the hemodialysis recipe: the anticoagulant type and detail choices, and number fields
 * with a limited count of decimals.
 */
public class HemodialysisViewUtils {

    /** A tap on a row offers its choices; choosing another type clears the detail. */
    public static void bindOptions(View typeRow, View detailRow, final TextView type, final TextView detail, final Context context) {
        typeRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(context, R.array.hd_anti_freezing_type, type, detail);
            }
        });
        detailRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choose(context, R.array.hd_anti_freezing_detail, detail, null);
            }
        });
    }

    /**
     * checked is the index of the option equal to the view's trimmed text, the last one if options
     * repeat, or -1 so the dialog opens with nothing selected.
     */
    private static void choose(Context context, int array, final TextView view, final TextView dependent) {
        final String[] options = context.getResources().getStringArray(array);
        int checked = -1;
        for (int i = 0; i < options.length; i++) {
            if (TextUtils.equals(view.getText().toString().trim(), options[i])) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context).setSingleChoiceItems(options, checked, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The dependent is cleared only on a real change; here the current text is
                // compared untrimmed.
                if (dependent != null && !TextUtils.equals(view.getText(), options[which])) {
                    dependent.setText("");
                }
                view.setText(options[which]);
                dialog.dismiss();
            }
        }).show();
    }

    /** At most the given count of digits after the decimal point. */
    public static void limitDecimal(EditText view, final int decimals) {
        // setFilters replaces any filters the field already had, such as a maxLength from XML.
        view.setFilters(new InputFilter[]{new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // Builds the text as it would be after the edit; with decimals 2, typing 5 after
                // 1.23 gives 1.235, three digits after the point, so "" rejects the edit, while
                // null keeps it.
                String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
                int point = result.indexOf('.');
                return point >= 0 && result.length() - point - 1 > decimals ? "" : null;
            }
        }});
    }
}
