/*
 * Callbacks that mark when scrolling starts and finishes on a wheel.
 */
package com.meldavia.weather.widget.wheel;

public interface OnWheelScrollListener {
    void onScrollingStarted(WheelView wheel);
    void onScrollingFinished(WheelView wheel);
}
