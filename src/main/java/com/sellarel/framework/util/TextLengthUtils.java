package com.sellarel.framework.util;

/**
 * 文本长度：一个汉字（非ASCII字符）按两个英文字母计。
 */
public class TextLengthUtils {

    /**
     * @return true for null, "" or text of only whitespace
     */
    public static boolean isEmpty(CharSequence text) {
        return text == null || text.toString().trim().length() == 0;
    }

    /**
     * Length where every character outside ASCII counts 2 and every ASCII character counts 1.
     */
    public static int getLength(CharSequence text) {
        if (text == null) {
            return 0;
        }
        int length = 0;
        for (int i = 0; i < text.length(); i++) {
            length += text.charAt(i) < 128 ? 1 : 2;
        }
        return length;
    }

    public static int getWeightedLength(CharSequence text) {
        return getLength(text);
    }
}
