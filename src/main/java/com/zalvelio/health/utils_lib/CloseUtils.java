package com.zalvelio.health.utils_lib;

import java.io.Closeable;
import java.io.IOException;

/**
 * @description 关闭相关工具类
 */
public class CloseUtils {

    private CloseUtils() {
        throw new UnsupportedOperationException("u can't instantiate me...");
    }

    /**
     * Closes each non-null closeable; a failing close does not stop the others.
     */
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) return;
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
