package com.sellarel.cloud.comp.cardreader;

/**
 * What the card reader read from an identity card: the holder's name and id card number.
 */
public class CardInfo {

    private final String name;
    private final String idCard;

    public CardInfo(String name, String idCard) {
        this.name = name;
        this.idCard = idCard;
    }

    public String getName() {
        return name;
    }

    public String getIdCard() {
        return idCard;
    }
}
