package com.sellarel.cloud.comp.cardreader;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The card reader's settings and the card number it read last, kept in the app's preferences;
 * the reader device itself is not part of this build.
 */
public class CardReaderManager {

    private static final String PREFS = "card_reader";
    private static CardReaderManager instance;
    private final SharedPreferences prefs;
    private int readerType = 1;

    private CardReaderManager(Context context) {
        prefs = prefs(context);
    }

    public static synchronized CardReaderManager getInstance() {
        if (instance == null) {
            instance = new CardReaderManager(com.sellarel.CloudApplication.getInstance());
        }
        return instance;
    }

    private static SharedPreferences prefs(Context context) {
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
        return prefs.getString("card_number_" + readerType, null);
    }

    public void removeCardNumber(String number) {
        if (number != null && number.equals(getCardNumber())) {
            prefs.edit().remove("card_number_" + readerType).apply();
        }
    }
}
