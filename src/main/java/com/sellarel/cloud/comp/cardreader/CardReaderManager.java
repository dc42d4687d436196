package com.sellarel.cloud.comp.cardreader;

import android.content.Context;

import com.sellarel.cloud.comp.cardreader.listener.OnCardReadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one card reader of the app: reads while started and hands each card and message to every
 * listener.
 */
public class CardReaderManager implements OnCardReadListener {

    private static final CardReaderManager INSTANCE = new CardReaderManager();

    private final List<OnCardReadListener> listeners = new CopyOnWriteArrayList<>();
    private SinCardReaderProxy reader;

    public static CardReaderManager getInstance() {
        return INSTANCE;
    }

    public static SinCardReaderProxy createReader(Context context, int type) {
        return new SinCardReaderProxy(context);
    }

    public static boolean isConnected(Context context) {
        return SinCardReaderProxy.isConnected(context);
    }

    public void setReader(SinCardReaderProxy reader) {
        this.reader = reader;
    }

    public void addListener(OnCardReadListener listener) {
        listeners.add(listener);
    }

    public void removeListener(OnCardReadListener listener) {
        listeners.remove(listener);
    }

    public void startRead() {
        if (reader != null) {
            reader.startRead(this);
        }
    }

    public void stopRead() {
        if (reader != null) {
            reader.stopRead();
        }
    }

    @Override
    public void onCardRead(CardInfo cardInfo) {
        for (OnCardReadListener listener : listeners) {
            listener.onCardRead(cardInfo);
        }
    }

    @Override
    public void onMessage(String info) {
        for (OnCardReadListener listener : listeners) {
            listener.onMessage(info);
        }
    }
}
