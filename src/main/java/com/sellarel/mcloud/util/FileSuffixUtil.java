package com.sellarel.mcloud.util;

import java.util.Locale;

/**
 * 文件后缀。
 */
public class FileSuffixUtil {

    /**
     * @return the lower-case suffix after the last dot of the file name, without the dot; "" when
     * there is none
     */
    public static String getSuffix(String path) {
        if (path == null) {
            return "";
        }
        int slash = path.lastIndexOf('/');
        int dot = path.lastIndexOf('.');
        if (dot <= slash || dot == path.length() - 1) {
            return "";
        }
        return path.substring(dot + 1).toLowerCase(Locale.US);
    }
}
