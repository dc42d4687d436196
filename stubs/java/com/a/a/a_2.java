// Stand-in for an unpublished download library (obfuscated as com.a.a in the app): the retry
// policy of a download request. Written from its caller, PdfDownloader.
package com.a.a;

/**
 * How long a download waits for the server, and how often a failed attempt is tried again.
 */
public class a_2 {

    private final int timeoutMillis;
    private final int maxRetries;

    /**
     * A 10 second timeout and one retry.
     */
    public a_2() {
        this(10000, 1);
    }

    a_2(int timeoutMillis, int maxRetries) {
        this.timeoutMillis = timeoutMillis;
        this.maxRetries = maxRetries;
    }

    int getTimeoutMillis() {
        return timeoutMillis;
    }

    int getMaxRetries() {
        return maxRetries;
    }
}
