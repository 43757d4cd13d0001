package com.prisalin.clddst.common.util;

/**
 * Turns bytes read from a ring scanner into text, one ASCII character per byte; control bytes
 * such as the trailing carriage return are dropped.
 */
public class AsciiUtils {

    public static String byteASCIIstr(byte[] data) {
        StringBuilder sb = new StringBuilder();
        if (data != null) {
            for (byte b : data) {
                if (b >= 0x20 && b < 0x7f) {
                    sb.append((char) b);
                }
            }
        }
        return sb.toString();
    }
}
