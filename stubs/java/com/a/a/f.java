// Stand-in for an unpublished download library (obfuscated as com.a.a in the app): the listener
// that hears how a download request goes. Written from its caller, PdfDownloader.
package com.a.a;

/**
 * Hears one download request's progress, completion and failure, on the main thread.
 */
public interface f {

    /**
     * The whole file has been written to the destination.
     */
    void a(c_2 request);

    /**
     * Bytes arrived.
     *
     * @param downloadedBytes bytes written so far
     * @param totalBytes      the file's size, or -1 when the server did not tell it
     * @param progress        percent done, 0 to 100
     */
    void a(c_2 request, long downloadedBytes, long totalBytes, int progress);

    /**
     * The download failed; the partial file is left for the caller to delete.
     *
     * @param errorCode    the HTTP status, or -1 when no answer came
     * @param errorMessage what went wrong
     */
    void a(c_2 request, int errorCode, String errorMessage);
}
