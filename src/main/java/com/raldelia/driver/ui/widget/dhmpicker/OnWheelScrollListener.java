package com.raldelia.driver.ui.widget.dhmpicker;

/**
 * Callback pair for the start and end of a wheel's scrolling.
 */
public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
