/*
 * Stand-in for the JPush push service SDK (cn.jpush.android.api.JPushInterface), written from this
 * app's calls. There is no push server here: the calls do nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {

    private JPushInterface() {
    }

    public static void setDebugMode(boolean debug) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
