package com.sellarel.widget.bridge;

/**
 * Sends an answer back to the page that called a BridgeHandler.
 */
public interface CallBackFunction {

    void onCallBack(String data);
}
