package com.sellarel.cloud.base.account;

import android.text.TextUtils;

import java.util.Calendar;
import java.util.regex.Pattern;

/**
 * Checks of what users type into account and patient fields. Check results are 0 when valid,
 * else an error code:
 * <pre>
 * 13108 id card number in a wrong format     13128 id card number empty
 * 13111 name empty                           13112 name too long (over 20, see getCharCount)
 * 13121 password empty                       13122 new password shorter than 6 or longer than 16
 * 13123 new password same as the old one
 * </pre>
 */
public class AccountValidator {

    public static final int ID_CARD_FORMAT = 13108;
    public static final int ID_CARD_EMPTY = 13128;
    public static final int NAME_EMPTY = 13111;
    public static final int NAME_TOO_LONG = 13112;
    public static final int PASSWORD_EMPTY = 13121;
    public static final int PASSWORD_LENGTH = 13122;
    public static final int PASSWORD_SAME = 13123;

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final char[] ID_CHECKS = {'1', '0', 'X', '9', '8', '7', '6', '5', '4', '3', '2'};

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone.trim()).matches();
    }

    public static boolean isValidPhone(String phone) {
        return isPhoneNumber(phone);
    }

    public static boolean isPhoneValid(String phone) {
        return isPhoneNumber(phone);
    }

    /**
     * The length of text as it shows (a wide character counts 2).
     */
    public static int getCharCount(String text) {
        return AccountHelper.getCharLength(text);
    }

    public static int countChars(String text) {
        return AccountHelper.getCharLength(text);
    }

    public static int getTextLength(String text) {
        return AccountHelper.getCharLength(text);
    }

    /**
     * Checks an id card number: 18 characters (17 digits and a check digit or X, with a valid
     * birth date and check digit) or the old 15 digits.
     */
    public static int checkIdCard(String idCard) {
        if (TextUtils.isEmpty(idCard) || idCard.trim().length() == 0) {
            return ID_CARD_EMPTY;
        }
        String id = idCard.trim().toUpperCase();
        if (id.matches("^\\d{17}[\\dX]$")) {
            int sum = 0;
            for (int i = 0; i < 17; i++) {
                sum += (id.charAt(i) - '0') * ID_WEIGHTS[i];
            }
            if (ID_CHECKS[sum % 11] != id.charAt(17)) {
                return ID_CARD_FORMAT;
            }
            return isDate(id.substring(6, 14)) ? 0 : ID_CARD_FORMAT;
        }
        if (id.matches("^\\d{15}$")) {
            return isDate("19" + id.substring(6, 12)) ? 0 : ID_CARD_FORMAT;
        }
        return ID_CARD_FORMAT;
    }

    public static int validateIdCard(String idCard) {
        return checkIdCard(idCard);
    }

    public static int checkIdCode(String idCard) {
        return checkIdCard(idCard);
    }

    private static boolean isDate(String yyyyMMdd) {
        int year = Integer.parseInt(yyyyMMdd.substring(0, 4));
        int month = Integer.parseInt(yyyyMMdd.substring(4, 6));
        int day = Integer.parseInt(yyyyMMdd.substring(6, 8));
        if (year < 1900 || year > Calendar.getInstance().get(Calendar.YEAR) || month < 1 || month > 12 || day < 1) {
            return false;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return day <= calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The birth date in a valid id card number, as yyyy-MM-dd; null for an invalid number.
     */
    public static String getBirthday(String idCard) {
        if (checkIdCard(idCard) != 0) {
            return null;
        }
        String id = idCard.trim();
        String date = id.length() == 18 ? id.substring(6, 14) : "19" + id.substring(6, 12);
        return date.substring(0, 4) + "-" + date.substring(4, 6) + "-" + date.substring(6, 8);
    }

    /**
     * Whether a valid id card number is a man's: its sequence digit (17th of 18, 15th of 15) is
     * odd.
     */
    public static boolean isMale(String idCard) {
        if (checkIdCard(idCard) != 0) {
            return false;
        }
        String id = idCard.trim();
        char digit = id.length() == 18 ? id.charAt(16) : id.charAt(14);
        return (digit - '0') % 2 == 1;
    }

    /**
     * A name: not empty, at most 20 long (a wide character counts 2).
     */
    public static int checkNickname(String name) {
        if (name == null || name.trim().length() == 0) {
            return NAME_EMPTY;
        }
        return getCharCount(name.trim()) > 20 ? NAME_TOO_LONG : 0;
    }

    /**
     * A change of password: both given, the new one 6 to 16 characters and not the old one.
     */
    public static int checkChangePassword(String oldPassword, String newPassword) {
        if (TextUtils.isEmpty(oldPassword) || TextUtils.isEmpty(newPassword)) {
            return PASSWORD_EMPTY;
        }
        if (newPassword.length() < 6 || newPassword.length() > 16) {
            return PASSWORD_LENGTH;
        }
        return newPassword.equals(oldPassword) ? PASSWORD_SAME : 0;
    }
}
