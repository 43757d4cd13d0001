package com.prisalin.clddst.common.ui.widget;

/**
 * Told when the wheel's current item changes, and once more when the wheel comes to rest.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);

    void onStopChanged(WheelView wheel, int currentItem);
}
