package com.sellarel;

import android.app.Application;
import android.os.Build;

/**
 * The application: keeps the instance for code that has no context at hand, and the app-wide
 * flags. Start-up stays light: no network and no services here (the splash screen starts them).
 */
public class CloudApplication extends Application {

    private static CloudApplication instance;

    /**
     * Flags of a kidney device connection; reset each time the app starts (SplashScreenActivity).
     */
    public static boolean bleHeartFlag;
    public static boolean kidneyAutoReconnect;
    public static boolean receiveP1Data;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static CloudApplication getInstance() {
        return instance;
    }

    public static boolean isSdkAtLeast(int version) {
        return Build.VERSION.SDK_INT >= version;
    }

    /**
     * Called when the home screen closes, that is when the user leaves the app; nothing here reads it.
     */
    public void setAppExit(boolean appExit) {
    }
}
