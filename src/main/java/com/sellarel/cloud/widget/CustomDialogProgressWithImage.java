/*
 * Replaces the parent dialog's content with a rounded dark panel holding a gradient disc, and
 * spins the disc only while the progress is shown. showProgress starts a new endless rotation once
 * the dialog is up, and dismissProgress stops it before the dialog goes.
 */
package com.sellarel.cloud.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sellarel.framework.task.progress.CustomDialogProgress;

/**
 * A progress dialog that shows a turning loading image instead of the system spinner.
 */
public class CustomDialogProgressWithImage extends CustomDialogProgress {

    private final ImageView image;

    public CustomDialogProgressWithImage(Context context) {
        super(context);
        // Sizes are dp turned into pixels: at density 2 the padding is 32 px and the disc 72 px
        // square, with the casts rounding down.
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);
        int size = (int) (36 * density);

        LinearLayout panel = new LinearLayout(context);
        panel.setGravity(Gravity.CENTER);
        panel.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#CC333333"));
        background.setCornerRadius(8 * density);
        panel.setBackground(background);

        // A disc shaded from faint to full blue round its centre, so that its turning shows.
        GradientDrawable ring = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, null);
        ring.setShape(GradientDrawable.OVAL);
        ring.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        ring.setColors(new int[]{Color.parseColor("#3364A4F1"), Color.parseColor("#64A4F1")});
        image = new ImageView(context);
        image.setImageDrawable(ring);
        panel.addView(image, new LinearLayout.LayoutParams(size, size));
        setContentView(panel);
    }

    @Override
    public void showProgress() {
        super.showProgress();
        // Pivots at half the view's own width and height, so the disc turns about its centre.
        RotateAnimation rotation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        // One full turn per second at steady speed, repeated until cleared.
        rotation.setDuration(1000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setInterpolator(new LinearInterpolator());
        image.startAnimation(rotation);
    }

    @Override
    public void dismissProgress() {
        // Cleared before the parent dismisses, so no rotation stays attached to the image between
        // shows.
        image.clearAnimation();
        super.dismissProgress();
    }
}
