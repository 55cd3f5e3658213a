/*
 * Supplies a wheel's item text by index, its item count and a maximum length.
 */
package com.meldavia.weather.widget.wheel;

public interface WheelAdapter {
    String getItem(int index);
    int getItemsCount();
    int getMaximumLength();
}
