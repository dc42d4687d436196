package com.sellarel.widget.bridge;

/**
 * Handles one named call that a page in a CloudWebView makes to the app.
 */
public interface BridgeHandler {

    /**
     * @param data     the data the page sent
     * @param function answers the page; may be left uncalled
     */
    void handle(String data, CallBackFunction function);
}
