package com.sellarel.cloud.comp.cardreader.listener;

import com.sellarel.cloud.comp.cardreader.CardInfo;

/**
 * Told what the card reader read, and its messages ("toast://..." ones are meant for the user).
 */
public interface OnCardReadListener {

    void onCardRead(CardInfo cardInfo);

    void onMessage(String info);
}
