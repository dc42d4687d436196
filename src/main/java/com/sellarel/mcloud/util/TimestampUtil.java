package com.sellarel.mcloud.util;

import java.math.BigDecimal;

/**
 * 时间戳与读数换算。
 */
public class TimestampUtil {

    /**
     * @return the current time in milliseconds
     */
    public static long currentTimestamp() {
        return System.currentTimeMillis();
    }

    /**
     * Rounds a reading half up to one decimal place, as readings are shown; 36.55 gives 36.6.
     */
    public static Float convert(Float value) {
        if (value == null) {
            return null;
        }
        return new BigDecimal(String.valueOf(value)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue();
    }
}
