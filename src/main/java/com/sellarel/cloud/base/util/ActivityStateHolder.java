package com.sellarel.cloud.base.util;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 记录主界面Activity及其是否在前台。
 */
public class ActivityStateHolder {

    /** Whether the held activity is in the foreground. */
    public static boolean isActive;
    /** Whether the held activity is in the foreground, as set by the team home page. */
    public static boolean active;

    private static WeakReference<Activity> activity;

    /**
     * Holds the activity and marks it as in the foreground.
     */
    public static void setActivity(Activity current) {
        activity = new WeakReference<>(current);
        isActive = true;
    }

    public static void attach(Activity current) {
        activity = new WeakReference<>(current);
        active = true;
    }
}
