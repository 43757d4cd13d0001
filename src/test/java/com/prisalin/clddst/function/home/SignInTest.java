/*
 * Tests clocking in and out on the sign screen and the record screen it leads to. In range, a
 * courier signs in, then out, and a third tap is refused; the record shows both times and the
 * address, and another day shows none. Out of range, signing in needs a confirm dialog and is
 * stored with an out-of-range note, and signing out before the allowed time is refused.
 */
package com.prisalin.clddst.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.prisalin.clddst.AppStart;
import com.prisalin.clddst.JobTest;
import com.prisalin.clddst.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

public class SignInTest extends JobTest {

    private static Activity signInScreen(String phone, String password) {
        return tap(AppStart.logIn(phone, password), R.id.tv_sign_in);
    }

    /** The popup a sign shows: "开\n工" or "收\n工". */
    private static String signPopup() {
        return text(popup(), R.id.tv_work_or_close);
    }

    /** Within range a courier signs in, then back; a third sign is refused. The day's record shows both. */
    @Test
    public void aCourierSignsInAndBackWithinRangeAndSeesTheDaysRecord() {
        Activity screen = signInScreen("13840000001", "msg001");
        tap(screen, R.id.iv_image_refresh);
        assertEquals("在打卡范围内", text(screen, R.id.tv_area));
        assertTrue(text(screen, R.id.tv_sign_and_time_show).startsWith("开工打卡"));

        tap(screen, R.id.tv_sign_and_time_show);
        assertEquals("开\n工", signPopup());
        assertTrue(text(screen, R.id.tv_sign_and_time_show).startsWith("收工打卡"));
        tap(screen, R.id.tv_sign_and_time_show);
        assertEquals("收\n工", signPopup());
        screen.findViewById(R.id.tv_sign_and_time_show).performClick();
        assertEquals("今日打卡已完成", ShadowToast.getTextOfLatestToast());

        Activity records = tap(screen, R.id.right);
        assertTrue(text(records, R.id.tv_office_time).matches("开工时间\\d\\d:\\d\\d"));
        assertTrue(text(records, R.id.tv_close_time).matches("收工时间\\d\\d:\\d\\d"));
        assertEquals("黄浦区人民大道200号人民广场", text(records, R.id.tv_office_address));

        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Picks day 1, or day 2 when today is the 1st, so the picked day is never today; that day
        // shows no time, and picking today brings the times back.
        pickDay(records, today == 1 ? 2 : 1);
        assertEquals("开工时间--", text(records, R.id.tv_office_time));
        pickDay(records, today);
        assertTrue(text(records, R.id.tv_office_time).matches("开工时间\\d\\d:\\d\\d"));
    }

    /** Picks a day in the record screen's calendar, as a courier taps it. */
    private static void pickDay(Activity records, int day) {
        // The record screen's right button opens the calendar popup.
        records.findViewById(R.id.right).performClick();
        View calendar = popup().findViewById(R.id.calendarView);
        View cell = dayCell((ViewGroup) calendar, String.valueOf(day));
        // The cell must be enabled, so the picked day has to be one the calendar allows.
        assertTrue(cell.isEnabled());
        cell.performClick();
        AppStart.settle(records);
    }

    /** The calendar's cell of that day (its day text and count below). */
    public static View dayCell(ViewGroup group, String day) {
        // Depth-first search: a cell is any group of exactly two children whose first child is a
        // TextView holding the day's text; otherwise the search goes into child groups, and it
        // returns null when nothing matches.
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Requiring two children, the day text and its count, tells a day cell apart from
            // other text views that hold the same number.
            if (child instanceof ViewGroup && ((ViewGroup) child).getChildCount() == 2 && ((ViewGroup) child).getChildAt(0) instanceof TextView
                    && day.equals(((TextView) ((ViewGroup) child).getChildAt(0)).getText().toString())) {
                return child;
            }
            View found = child instanceof ViewGroup ? dayCell((ViewGroup) child, day) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Out of range the sign asks first and is kept as out of range; signing back before the lower time is refused. */
    @Test
    public void outOfRangeTheCourierConfirmsTheSign() {
        Activity screen = signInScreen("13840000002", "msg002");
        tap(screen, R.id.tv_sign_and_time_show);
        assertEquals("当前打卡位置不在考勤范围内，是否确定打卡？", dialogText(R.id.tv_title));
        // Confirming signs in; settle lets the reply arrive before the popup is read.
        tapInDialog(R.id.btn_positive);
        AppStart.settle(screen);
        assertEquals("开\n工", signPopup());

        screen.findViewById(R.id.tv_sign_and_time_show).performClick();
        assertEquals("未到收工时间，请按时打卡", ShadowToast.getTextOfLatestToast());

        Activity records = tap(screen, R.id.right);
        assertEquals("黄浦区人民大道200号人民广场(不再范围内)", text(records, R.id.tv_office_address));
        assertEquals("收工时间--", text(records, R.id.tv_close_time));
    }
}
