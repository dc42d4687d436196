package com.sellarel.cloud.base.defender;

import com.sellarel.CloudApplication;
import com.sellarel.doctor.util.push.PushRegistrar;

/**
 * Keeps the push registration alive while the home screen runs: start() registers it again if
 * it is not.
 */
public class DefenderManager {

    private static final DefenderManager INSTANCE = new DefenderManager();

    public static DefenderManager getInstance() {
        return INSTANCE;
    }

    public synchronized void start() {
        if (!PushRegistrar.isRegistered() && CloudApplication.getInstance() != null) {
            PushRegistrar.register(CloudApplication.getInstance());
        }
    }
}
