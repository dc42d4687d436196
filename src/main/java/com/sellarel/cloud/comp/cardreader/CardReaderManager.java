/*
 * Keeps one shared manager that starts and stops a SinCardReaderProxy and forwards each card and
 * message it reports to the registered listeners. A card's number is saved to private preferences
 * first, under a key per reader type. getCardNumber and removeCardNumber therefore act on the
 * number of the type set at that moment. Static helpers read and save the chosen reader type and a
 * checked flag in the same preferences. setReader must come before startRead, or starting and
 * stopping do nothing.
 */
package com.sellarel.cloud.comp.cardreader;

import android.content.Context;
import android.content.SharedPreferences;

import com.sellarel.CloudApplication;
import com.sellarel.cloud.comp.cardreader.listener.OnCardReadListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The one card reader of the app: reads while started and hands each card and message to every
 * listener. Its settings and the card number it read last are kept in the app's preferences.
 */
public class CardReaderManager implements OnCardReadListener {

    private static final String PREFS = "card_reader";
    private static final CardReaderManager INSTANCE = new CardReaderManager();

    /**
     * A copy-on-write list lets a listener remove itself while events are being delivered without
     * breaking the loop.
     */
    private final List<OnCardReadListener> listeners = new CopyOnWriteArrayList<>();
    private SinCardReaderProxy reader;
    /**
     * Picks the preference key of the saved card number; for example, type 1 uses "card_number_1".
     */
    private int readerType = 1;

    public static CardReaderManager getInstance() {
        return INSTANCE;
    }

    public static SinCardReaderProxy createReader(Context context, int type) {
        return new SinCardReaderProxy(context);
    }

    public static boolean isConnected(Context context) {
        return SinCardReaderProxy.isConnected(context);
    }

    private static SharedPreferences prefs(Context context) {
        // Goes through the application context, so any context, an activity included, reaches the
        // same preference file.
        return context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static int getReaderType(Context context, int defaultType) {
        return prefs(context).getInt("reader_type", defaultType);
    }

    public static void saveReaderType(Context context, int type) {
        prefs(context).edit().putInt("reader_type", type).apply();
    }

    public static boolean isChecked(Context context) {
        return prefs(context).getBoolean("checked", false);
    }

    public static void saveChecked(Context context, boolean checked) {
        prefs(context).edit().putBoolean("checked", checked).apply();
    }

    public void setReaderType(int type) {
        readerType = type;
    }

    /** The card number last read by the reader of the current type, or null. */
    public String getCardNumber() {
        return prefs(CloudApplication.getInstance()).getString("card_number_" + readerType, null);
    }

    public void removeCardNumber(String number) {
        // Removes the saved number only when it equals the given one, so passing an older number
        // leaves a newer read in place.
        if (number != null && number.equals(getCardNumber())) {
            prefs(CloudApplication.getInstance()).edit().remove("card_number_" + readerType).apply();
        }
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
            // The manager passes itself as the reader's listener, so each read goes through
            // onCardRead below.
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
        // Saves the number before notifying, so a listener that calls getCardNumber sees the
        // number just read.
        prefs(CloudApplication.getInstance()).edit().putString("card_number_" + readerType, cardInfo.getIdCard()).apply();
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
