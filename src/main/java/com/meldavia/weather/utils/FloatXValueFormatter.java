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
 * Formats a chart value to two decimals, e.g. 29.9213 gives "29.92".
 */
public class FloatXValueFormatter implements IValueFormatter {

    /**
     * Uses half-even rounding, so 1.125, which a float holds exactly, gives 1.12; the decimal
     * separator follows the default locale.
     */
    private DecimalFormat mFormat = new DecimalFormat("0.00");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
