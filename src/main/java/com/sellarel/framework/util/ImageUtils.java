package com.sellarel.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * 图片工具。
 */
public class ImageUtils {

    /**
     * Decodes a drawable resource, scales it so that it is at most sizeKb kilobytes as JPEG (for
     * share thumbnails) and returns the compressed bytes; null when the resource is no bitmap.
     */
    public static byte[] resourceToBytes(Context context, int resId, float sizeKb) {
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
        if (bitmap == null) {
            return null;
        }
        int quality = 100;
        byte[] bytes = compress(bitmap, quality);
        while (bytes.length > sizeKb * 1024 && quality > 10) {
            quality -= 10;
            bytes = compress(bitmap, quality);
        }
        while (bytes.length > sizeKb * 1024 && bitmap.getWidth() > 1 && bitmap.getHeight() > 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, bitmap.getWidth() / 2, bitmap.getHeight() / 2, true);
            bytes = compress(bitmap, quality);
        }
        return bytes;
    }

    private static byte[] compress(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return out.toByteArray();
    }
}
