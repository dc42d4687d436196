package com.sellarel.framework.util;

/**
 * 图片工具。
 */
public class ImageUtil {

    /**
     * @return the image file's bytes as Base64, or "" when it can't be read
     */
    public static String encode(String imagePath) {
        return FileUtil.encodeFile(imagePath);
    }
}
