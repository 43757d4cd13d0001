/*
 * Formats server timestamps given in seconds as local date-time text, multiplying by 1000 for
 * Date's milliseconds; 0 or below gives an empty string.
 */
package com.prisalin.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期格式化
 */
public class DateFormatUtils {

    /**
     * 把服务端的秒级时间戳格式化为 "yyyy-MM-dd HH:mm:ss"；0（尚未发生）为空串
     */
    public static String getDateAndTime(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(seconds * 1000));
    }
}
