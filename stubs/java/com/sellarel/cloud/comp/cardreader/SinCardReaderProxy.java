/*
 * Stand-in for the identity card reader device and its SDK, which can't be had here: no reader
 * is ever connected, so reading starts nothing and no card arrives.
 */
package com.sellarel.cloud.comp.cardreader;

import android.content.Context;

import com.sellarel.cloud.comp.cardreader.listener.OnCardReadListener;

public class SinCardReaderProxy {

    public SinCardReaderProxy(Context context) {
    }

    public static boolean isConnected(Context context) {
        return false;
    }

    public void startRead(OnCardReadListener listener) {
    }

    public void stopRead() {
    }
}
