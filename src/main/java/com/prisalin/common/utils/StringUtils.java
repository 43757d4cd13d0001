package com.prisalin.common.utils;

import java.text.DecimalFormat;

/**
 * 旧版页面使用的字符串工具，与 YDPStringUtils 相同，另有以下方法
 */
public class StringUtils extends YDPStringUtils {

    /**
     * strs 中每一个都与 str 相等时为 true，如 equals("0", a, b) 即 a、b 都为 "0"
     */
    public static boolean equals(String str, String... strs) {
        for (String other : strs) {
            if (!equals(str, other)) {
                return false;
            }
        }
        return true;
    }

    /**
     * 保留两位小数，如 12.5 为 "12.50"
     */
    public static String toDoubleBit(double value) {
        return new DecimalFormat("0.00").format(value);
    }

    /**
     * 订单来源转第三方平台名：yd / prisalin 为示例快运，third 为其他速递，其他为空串
     */
    public static String getThirdBoard(String orderFrom) {
        if ("yd".equalsIgnoreCase(orderFrom) || "prisalin".equalsIgnoreCase(orderFrom)) {
            return "示例快运";
        }
        if ("third".equals(orderFrom)) {
            return "其他速递";
        }
        return "";
    }
}
