/*
 * Converts dp to pixels with the context's display metrics.
 */
package com.sellarel.framework.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 屏幕尺寸换算。
 */
public class DisplayUtil {

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    /**
     * @return dp converted to pixels, rounded to the nearest pixel
     */
    public static int dpToPx(Context context, float dp) {
        // Rounds the float result, so 1.5dp at density 1.5 gives 2.25 and then 2 pixels.
        return Math.round(dipToPx(context, dp));
    }

    public static float dipToPx(Context context, float dip) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, getDisplayMetrics(context));
    }
}
