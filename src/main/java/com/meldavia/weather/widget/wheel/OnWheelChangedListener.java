/*
 * Callback that receives a wheel's old and new values when they change.
 */
package com.meldavia.weather.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
