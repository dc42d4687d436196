/*
 * True only when the external storage state is mounted; isExternalStorageAvailable gives the same
 * answer.
 */
package com.sellarel.framework.util;

import android.os.Environment;

/**
 * 外部存储状态。
 */
public class StorageUtil {

    public static boolean isSdcardMounted() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isExternalStorageAvailable() {
        return isSdcardMounted();
    }
}
