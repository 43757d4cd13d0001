package com.prisalin.clddst.function.Calendar.bus;

import com.prisalin.clddst.function.wallet.bean.CalendarDay;

/**
 * Event classes for communication via the {@link MainThreadBus}.
 */
public class CalendarEvents {

	/**
	 * An empty event.
	 */
	public static class Placeholder {
	}

	/**
	 * Wrapper class to hold an instance of a date and time
	 */
	public static class DateTimeHolder {

		private CalendarDay dateTime;

		/**
		 * Keeps the reference passed in; null is stored as is.
		 */
		public DateTimeHolder(CalendarDay dateTime) {
			this.dateTime = dateTime;
		}

		public CalendarDay getDateTime() {
			return dateTime;
		}
	}
}
