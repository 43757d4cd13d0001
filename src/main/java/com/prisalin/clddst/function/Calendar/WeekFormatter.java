/*
 * Maps day-of-week numbers 1 to 7, Monday first and Sunday last as in Joda's getDayOfWeek, to
 * Chinese short weekday labels. Any other number returns an empty string.
 */
package com.prisalin.clddst.function.Calendar;

public class WeekFormatter {

    public static final String smallToBig(final int day) {
        String da = "";
        switch (day) {
            case 1:
                da = "周一";
                break;
            case 2:
                da = "周二";
                break;
            case 3:
                da = "周三";
                break;
            case 4:
                da = "周四";
                break;
            case 5:
                da = "周五";
                break;
            case 6:
                da = "周六";
                break;
            case 7:
                da = "周日";
                break;
            // Values outside 1 to 7, such as 0 or 8, fall through and return the empty string da
            // started with.
            default:
                break;
        }
        return da;
    }


}
