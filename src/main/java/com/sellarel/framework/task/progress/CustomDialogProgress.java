/*
 * A Progress dialog built in code: a vertical panel with an indeterminate spinner and, when a
 * message is given, a line of white text below it. showProgress and dismissProgress only act when
 * the dialog is not already in the wanted state, so a task may call them more than once.
 */
package com.sellarel.framework.task.progress;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.sellarel.framework.task.Progress;

/**
 * A small borderless dialog with a spinner and an optional message on a dark rounded panel,
 * shown while a task runs.
 */
public class CustomDialogProgress extends Dialog implements Progress {

    public CustomDialogProgress(Context context) {
        this(context, null);
    }

    public CustomDialogProgress(Context context, String message) {
        super(context);
        // requestWindowFeature must come before setContentView below; Android rejects it once
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        // Sizes scale with screen density: 16dp at density 2 gives 32 pixels of padding on every
        // side.
        int padding = (int) (16 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        ProgressBar bar = new ProgressBar(context);
        bar.setIndeterminate(true);
        panel.addView(bar);

        // A null or empty message adds no TextView, so only the spinner shows.
        if (!TextUtils.isEmpty(message)) {
            TextView text = new TextView(context);
            text.setText(message);
            text.setTextColor(Color.WHITE);
            text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            // The text sits half a padding below the spinner, 16 pixels in the density 2 example.
            text.setPadding(0, padding / 2, 0, 0);
            panel.addView(text);
        }
        setContentView(panel);
        if (getWindow() != null) {
            // An empty GradientDrawable replaces the window's default dialog background, so only
            // the rounded panel is visible.
            getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        // Touches outside do not close the dialog; back may still cancel it.
        setCanceledOnTouchOutside(false);
    }

    @Override
    public void showProgress() {
        if (!isShowing()) {
            show();
        }
    }

    @Override
    public void dismissProgress() {
        if (isShowing()) {
            dismiss();
        }
    }
}
