package com.prisalin.clddst.common.util;

import com.prisalin.clddst.function.Calendar.WeekFormatter;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for the order and summary screens. Days are "yyyy-MM-dd", months "yyyy-MM" and
 * timestamps "yyyy-MM-dd HH:mm:ss"; delivery times are shown as "HH:mm".
 */
public class DateUtils {
    private static final String DAY = "yyyy-MM-dd";
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";
    private static final long MINUTE = 60 * 1000L;
    private static final long ONE_DAY = 24 * 60 * MINUTE;

    private static SimpleDateFormat format(String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA);
    }

    private static Date parse(String pattern, String text) {
        try {
            return format(pattern).parse(text);
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad date: " + text, e);
        }
    }

    /** 今天，"yyyy-MM-dd" */
    public static String currDay() {
        return format(DAY).format(new Date());
    }

    /** 本月，"yyyy-MM" */
    public static String currYearMonth() {
        return format("yyyy-MM").format(new Date());
    }

    public static int getToYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /** 1 to 12 */
    public static int getToMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    /** True when day is after other; both "yyyy-MM-dd". */
    public static boolean DateCompare(String day, String other) {
        return parse(DAY, day).after(parse(DAY, other));
    }

    public static String getSpecifiedDayBefore(String day) {
        return addDays(day, -1);
    }

    public static String getSpecifiedDayAfter(String day) {
        return addDays(day, 1);
    }

    private static String addDays(String day, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(parse(DAY, day));
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return format(DAY).format(calendar.getTime());
    }

    /** Milliseconds of a "yyyy-MM-dd HH:mm:ss" time. */
    public static Long convertTimeToLong(String time) {
        return parse(TIME, time).getTime();
    }

    /** "HH:mm" of the time moved by the given minutes. */
    public static String addDateMinut(long time, int minutes) {
        return format("HH:mm").format(new Date(time + minutes * MINUTE));
    }

    /** "HH:mm" of an appointment time moved by the given minutes. */
    public static String addDateMinutApp(long time, int minutes) {
        return addDateMinut(time, minutes);
    }

    /** "HH:mm" of the latest delivery time. */
    public static String addDateMinutFinish(long time) {
        return addDateMinut(time, 0);
    }

    /** Whole minutes from now to end, both "yyyy-MM-dd HH:mm:ss"; negative once end has passed. */
    public static long getMin(String end, String now) {
        return (parse(TIME, end).getTime() - parse(TIME, now).getTime()) / MINUTE;
    }

    /** Whole days from earlier to later, both "yyyy-MM-dd HH:mm:ss". */
    public static long getDays(String later, String earlier) {
        return (parse(TIME, later).getTime() - parse(TIME, earlier).getTime()) / ONE_DAY;
    }

    /** Chinese short name of a day of week, 1 (Monday) to 7 (Sunday). */
    public static String smallToBig(int day) {
        return WeekFormatter.smallToBig(day);
    }
}
