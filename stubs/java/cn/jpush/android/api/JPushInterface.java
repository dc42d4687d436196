/*
 * Stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface), written from this
 * app's calls. There is no push server here: the calls only record their values locally and never
 * touch the network.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private static boolean debugMode;
    private static String resumedActivity;

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    /** Records the activity that came to the foreground. */
    public static void onResume(Context context) {
        resumedActivity = context.getClass().getName();
    }

    /** Clears the foreground record when that activity pauses. */
    public static void onPause(Context context) {
        if (context.getClass().getName().equals(resumedActivity)) {
            resumedActivity = null;
        }
    }
}
