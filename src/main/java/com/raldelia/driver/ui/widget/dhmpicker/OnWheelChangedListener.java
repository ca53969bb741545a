package com.raldelia.driver.ui.widget.dhmpicker;

/**
 * Callback told the wheel and its old and new values on each change.
 */
public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
