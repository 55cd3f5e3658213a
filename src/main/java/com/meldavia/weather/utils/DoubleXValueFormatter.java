/*
 * Charts label values through getFormattedValue, which ignores the entry, data set index and
 * viewport and formats the float alone.
 */
package com.meldavia.weather.utils;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Formats a chart value to one decimal, e.g. 12.34 gives "12.3".
 */
public class DoubleXValueFormatter implements IValueFormatter {

    /**
     * Uses DecimalFormat's default half-even rounding, so 0.25 gives 0.2; the leading 0 keeps 0.04
     * as 0.0, and the separator follows the default locale.
     */
    private DecimalFormat mFormat = new DecimalFormat("0.0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
