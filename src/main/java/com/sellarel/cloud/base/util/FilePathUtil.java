/*
 * Hands a uri to UriUtil.getPath and returns the local path it finds, or null.
 */
package com.sellarel.cloud.base.util;

import android.content.Context;
import android.net.Uri;

/**
 * @see UriUtil
 */
public class FilePathUtil {

    public static String getPath(Context context, Uri uri) {
        return UriUtil.getPath(context, uri);
    }
}
