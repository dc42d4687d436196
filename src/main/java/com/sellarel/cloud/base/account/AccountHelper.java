package com.sellarel.cloud.base.account;

/**
 * Text measures of account fields.
 */
public class AccountHelper {

    /**
     * The length of text as it shows: a Chinese (or other wide) character counts 2, any other
     * character 1; null counts 0.
     */
    public static int getCharLength(String text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) > 0xFF ? 2 : 1;
        }
        return length;
    }
}
