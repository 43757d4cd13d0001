package com.prisalin.clddst.common.ui.widget;

/**
 * Told when the user starts turning the wheel and when it has come to rest.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
