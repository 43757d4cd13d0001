/*
 * Mutable holder for one calendar cell: year, month, day of month, day of week and a selected
 * flag. It has only plain getters and setters, with no validation or defaults beyond Java's zero
 * and false.
 */
package com.prisalin.clddst.function.Calendar;

public class CalendarDay {


    private int month;
    private int year;
    private int dayOfWeek;
    private int dayOfMonth;
    private boolean selected;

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

    public int getDayOfWeek() {
        return dayOfWeek;
    }

    public void setDayOfWeek(int dayOfWeek) {
        this.dayOfWeek = dayOfWeek;
    }

    public int getDayOfMonth() {
        return dayOfMonth;
    }

    public void setDayOfMonth(int dayOfMonth) {
        this.dayOfMonth = dayOfMonth;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
