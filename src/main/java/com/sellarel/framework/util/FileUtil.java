/*
 * File helpers: delete a file by path, and read a file's bytes for Base64 encoding.
 */
package com.sellarel.framework.util;

import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 文件工具。
 */
public class FileUtil {

    /**
     * Deletes the file at the path, if there is one.
     *
     * @return true when the file no longer exists
     */
    public static boolean deleteFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        File file = new File(path);
        // A missing file counts as done and gives true; otherwise the result is whether delete
        // succeeded.
        return !file.exists() || file.delete();
    }

    /**
     * @return the file's bytes as Base64 without line breaks, or "" when the file can't be read
     */
    public static String encodeFile(String path) {
        byte[] bytes = readBytes(path);
        if (bytes == null) {
            return "";
        }
        // An empty file also gives "", the same as an unreadable one.
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    /**
     * Same result as encodeFile.
     */
    public static String encodeToBase64(String path) {
        return encodeFile(path);
    }

    /**
     * Gives null for an empty path, for a path that is a directory or does not exist, and on any
     * read error.
     */
    static byte[] readBytes(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        File file = new File(path);
        if (!file.isFile()) {
            return null;
        }
        InputStream in = null;
        try {
            in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int read;
            // Reads in 8192 byte chunks until read returns -1 at end of file.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return out.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            // The stream is closed in finally on both the success and the error path; an error
            // while closing is ignored.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
