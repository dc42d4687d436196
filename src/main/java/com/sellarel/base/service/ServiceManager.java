package com.sellarel.base.service;

/**
 * Starts the app's background services once the app has loaded (SplashScreenActivity). The app
 * has no background service here, so there is nothing to start.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public void startServices() {
    }
}
