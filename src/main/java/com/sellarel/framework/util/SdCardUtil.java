/*
 * Tells whether external storage is mounted, through StorageUtil.
 */
package com.sellarel.framework.util;

/**
 * 存储卡工具。
 */
public class SdCardUtil {

    public static boolean hasSdCard() {
        return StorageUtil.isSdcardMounted();
    }
}
