package com.zalvelio.health.utils_lib;

import java.io.File;

/**
 * @description 文件相关工具类
 */
public class FileUtils {

    private FileUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    public static boolean deleteFile(String filePath) {
        return filePath != null && deleteFile(new File(filePath));
    }

    /**
     * Deletes a plain file. True when it is gone afterwards; false for a directory or a failed
     * delete.
     */
    public static boolean deleteFile(File file) {
        if (file == null) return false;
        if (!file.exists()) return true;
        return file.isFile() && file.delete();
    }
}
