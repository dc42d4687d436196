/*
 * Tells whether a touch falls inside a view, through ViewUtil.
 */
package com.sellarel.framework.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * 触摸工具。
 */
public class TouchUtil {

    public static boolean isTouchInView(View view, MotionEvent event) {
        return ViewUtil.isTouchInView(view, event);
    }
}
