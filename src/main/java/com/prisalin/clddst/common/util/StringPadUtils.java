package com.prisalin.clddst.common.util;

/**
 * Pads text on the left up to a length, e.g. leftPad("3", 2, "0") gives "03".
 */
public class StringPadUtils {

    public static String leftPad(String text, int length, String pad) {
        StringBuilder sb = new StringBuilder();
        for (int i = text.length(); i < length; i++) {
            sb.append(pad);
        }
        return sb.append(text).toString();
    }
}
