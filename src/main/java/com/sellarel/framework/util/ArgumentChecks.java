package com.sellarel.framework.util;

/**
 * 参数检查。
 */
public class ArgumentChecks {

    /**
     * @throws IllegalArgumentException when value is null, naming the argument
     */
    public static <T> T notNull(T value, String name) {
        if (value == null) {
            throw new IllegalArgumentException(name + " must not be null");
        }
        return value;
    }
}
