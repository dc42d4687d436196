package com.sellarel.mcloud.util;

/**
 * 上传文件的命名：id-时间戳-模块-类型.后缀，同一id下每次生成的名字不同。
 */
public class FileNameHelper {

    private static long lastTimestamp;

    public static String createFileName(int id, String module, String type, String suffix) {
        return id + "-" + nextTimestamp() + "-" + module + "-" + type + "." + suffix;
    }

    public static String generateFileName(int id, String module, String type, String suffix) {
        return createFileName(id, module, type, suffix);
    }

    public static String buildName(int id, String module, String type, String suffix) {
        return createFileName(id, module, type, suffix);
    }

    public static String buildFileName(int id, String module, String type, String suffix) {
        return createFileName(id, module, type, suffix);
    }

    /**
     * The current time in ms, raised past the last one handed out so that two names made in the
     * same millisecond differ.
     */
    private static synchronized long nextTimestamp() {
        long now = System.currentTimeMillis();
        lastTimestamp = now > lastTimestamp ? now : lastTimestamp + 1;
        return lastTimestamp;
    }
}
