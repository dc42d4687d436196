package com.sellarel.mcloud;

/**
 * Build switches. Debug output is off in this build.
 */
public class AppConfig {

    /**
     * Debug mode: extra hints and SDK debug output.
     */
    public static final boolean debug = false;
    public static final boolean DEBUG = debug;

    /**
     * Debug logging.
     */
    public static final boolean logEnabled = false;
    public static final boolean DEBUG_LOG = logEnabled;
}
