// Stand-in for an unpublished download library (obfuscated as com.a.a in the app): one download
// request, built with chained setters. Written from its caller, PdfDownloader.
package com.a.a;

import android.net.Uri;

/**
 * One file to fetch: where from, where to, a retry policy and a listener.
 */
public class c_2 {

    private final Uri source;
    private Uri destination;
    private a_2 retryPolicy = new a_2();
    private f listener;
    private int id;
    private volatile boolean cancelled;

    public c_2(Uri source) {
        this.source = source;
    }

    /**
     * Where the file is written: a file: uri or a plain path.
     */
    public c_2 a(Uri destination) {
        this.destination = destination;
        return this;
    }

    /**
     * A tag that names the request.
     */
    public c_2 a(String tag) {
        return this;
    }

    public c_2 a(a_2 retryPolicy) {
        this.retryPolicy = retryPolicy;
        return this;
    }

    public c_2 a(f listener) {
        this.listener = listener;
        return this;
    }

    Uri getSource() {
        return source;
    }

    Uri getDestination() {
        return destination;
    }

    a_2 getRetryPolicy() {
        return retryPolicy;
    }

    f getListener() {
        return listener;
    }

    int getId() {
        return id;
    }

    void setId(int id) {
        this.id = id;
    }

    boolean isCancelled() {
        return cancelled;
    }

    void cancel() {
        cancelled = true;
    }
}
