/*
 * Mutable value for one day shown by YDPMyAdapter, holding day of month, day of week, month, year
 * and a selected flag, with setters that store values without range checks.
 */
package com.prisalin.clddst.function.wallet.bean;

public class CalendarDay {
    private int dayOfMonth;
    private int dayOfWeek;
    private int month;
    private int year;
    /**
     * Defaults to false, and YDPMyAdapter highlights a day only when it is true; nothing here
     * keeps just one day selected.
     */
    private boolean selected;

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
