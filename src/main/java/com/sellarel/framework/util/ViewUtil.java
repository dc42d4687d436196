package com.sellarel.framework.util;

import android.view.MotionEvent;
import android.view.View;

/**
 * View工具。
 */
public class ViewUtil {

    /**
     * @return true when the event's screen position lies inside the view's bounds on screen
     */
    public static boolean isTouchInView(View view, MotionEvent event) {
        if (view == null || event == null) {
            return false;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        float x = event.getRawX();
        float y = event.getRawY();
        return x >= location[0] && x <= location[0] + view.getWidth()
                && y >= location[1] && y <= location[1] + view.getHeight();
    }

    public static boolean isTouchInside(View view, MotionEvent event) {
        return isTouchInView(view, event);
    }
}
