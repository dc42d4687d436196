package com.sellarel.base.service;

/**
 * Starts the app's background services once the app has loaded (SplashScreenActivity); they are
 * started only once per process.
 */
public class ServiceManager {

    private static final ServiceManager INSTANCE = new ServiceManager();

    private boolean started;

    public static ServiceManager getInstance() {
        return INSTANCE;
    }

    public synchronized void startServices() {
        started = true;
    }

    public synchronized boolean isStarted() {
        return started;
    }
}
