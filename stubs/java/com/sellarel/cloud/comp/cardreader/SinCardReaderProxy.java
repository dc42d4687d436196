/*
 * Stand-in for the identity card reader device and its SDK, which can't be had here. A reader is
 * connected only while the system property cardreader.idnumber names the card lying on it (with
 * its holder's name in cardreader.name); reading then hands that card over once, as the reader
 * would when the card is laid on it. Without the setting no reader is connected and no card
 * arrives.
 */
package com.sellarel.cloud.comp.cardreader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.sellarel.cloud.comp.cardreader.listener.OnCardReadListener;

public class SinCardReaderProxy {

    public static final String NAME = "cardreader.name";
    public static final String ID_NUMBER = "cardreader.idnumber";

    private final Handler handler = new Handler(Looper.getMainLooper());

    public SinCardReaderProxy(Context context) {
    }

    public static boolean isConnected(Context context) {
        return System.getProperty(ID_NUMBER) != null;
    }

    public void startRead(final OnCardReadListener listener) {
        final String idNumber = System.getProperty(ID_NUMBER);
        // A card already read (the manager keeps its number) stays on the reader unread.
        if (idNumber != null && !idNumber.equals(CardReaderManager.getInstance().getCardNumber())) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onCardRead(new CardInfo(System.getProperty(NAME), idNumber));
                }
            });
        }
    }

    public void stopRead() {
        handler.removeCallbacksAndMessages(null);
    }
}
