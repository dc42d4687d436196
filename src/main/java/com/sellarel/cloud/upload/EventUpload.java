package com.sellarel.cloud.upload;

/**
 * Posted on EventBus when an upload ends: the file's name, its address on the server, and the
 * state (2 = uploaded, -1 = failed).
 */
public class EventUpload {

    public static final int STATE_SUCCESS = 2;
    public static final int STATE_FAILED = -1;

    public String fileName;

    public String remotePath;

    public int uploadState;

    public EventUpload(String fileName, String remotePath, int uploadState) {
        this.fileName = fileName;
        this.remotePath = remotePath;
        this.uploadState = uploadState;
    }
}
