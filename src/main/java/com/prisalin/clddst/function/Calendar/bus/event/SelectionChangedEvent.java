package com.prisalin.clddst.function.Calendar.bus.event;

/**
 * Posted on the MainThreadBus after the highlighted day of the day strip has changed.
 */
public class SelectionChangedEvent {
}
