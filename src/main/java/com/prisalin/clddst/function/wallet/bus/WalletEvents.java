/*
 * Event types: one that carries no data, and one that carries a CalendarDay given at construction
 * and returned by its getter.
 */
package com.prisalin.clddst.function.wallet.bus;

import com.prisalin.clddst.function.wallet.bean.CalendarDay;

public class WalletEvents {
    public static class EmptyEvent {
    }

    public static class DateTimeEvent {
        private CalendarDay dateTime;

        public DateTimeEvent(CalendarDay dateTime) {
            this.dateTime = dateTime;
        }

        public CalendarDay getDateTime() {
            return dateTime;
        }
    }


}
