/*
 * Builds Uri values for files and for drawable resources. The two file methods return a plain file
 * Uri from Uri.fromFile and ignore the context. toUri assembles an android.resource Uri from the
 * app's package name and the numeric resource id.
 */
package com.sellarel.mcloud.util;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * 图片地址。
 */
public class DrawableUtil {

    public static Uri getUriForFile(Context context, File file) {
        return Uri.fromFile(file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    /**
     * @return android.resource://package/resId for a drawable of this app
     */
    public static Uri toUri(Context context, int resId) {
        return new Uri.Builder()
                .scheme(ContentResolver.SCHEME_ANDROID_RESOURCE)
                .authority(context.getPackageName())
                .appendPath(String.valueOf(resId))
                .build();
    }
}
