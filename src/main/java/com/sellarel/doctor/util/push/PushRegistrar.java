package com.sellarel.doctor.util.push;

import android.content.Context;

/**
 * Registers the app for push messages. The push service here is a stand-in (cn.jpush in
 * stubs/), so registering only records that it was asked for, once per process.
 */
public class PushRegistrar {

    private static boolean registered;

    public static synchronized void register(Context context) {
        if (context == null || registered) {
            return;
        }
        registered = true;
    }

    public static synchronized boolean isRegistered() {
        return registered;
    }
}
