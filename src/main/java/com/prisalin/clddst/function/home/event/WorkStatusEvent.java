package com.prisalin.clddst.function.home.event;

/**
 * Posted when the courier's work status changed; receivers reload it from the stored user.
 */
public class WorkStatusEvent {
}
