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
 * Formats a chart value to a whole number, e.g. 1013.6 gives "1014".
 */
public class LineXValueFormatter implements IValueFormatter {

    /**
     * No fraction digits with half-even rounding, so 2.5 gives 2 and 3.5 gives 4.
     */
    private DecimalFormat mFormat = new DecimalFormat("0");

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        return mFormat.format(value);
    }
}
