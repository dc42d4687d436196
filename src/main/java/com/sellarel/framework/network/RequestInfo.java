package com.sellarel.framework.network;

/**
 * The parameters of a request: label carries the access token, length and offset the ids or
 * paging values that the caller sets.
 */
public class RequestInfo {

    public String label;

    public int length;

    public int offset;

    public static RequestInfo create() {
        return new RequestInfo();
    }
}
