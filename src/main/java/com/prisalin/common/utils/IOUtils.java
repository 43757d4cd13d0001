/*
 * Closes a stream quietly: null is skipped, and an IOException from close is logged rather than
 * thrown, which suits finally blocks.
 */
package com.prisalin.common.utils;

import java.io.Closeable;
import java.io.IOException;

/**
 * IO 工具
 */
public class IOUtils {

    /**
     * 关闭流，null 忽略，关闭异常只记日志
     */
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            LogUtils.e("IOUtils", "close failed", e);
        }
    }
}
