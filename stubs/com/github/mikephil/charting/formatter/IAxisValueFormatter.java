// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/**
 * Turns a position on an axis into its label. One method, so callers give it as a lambda.
 */
public interface IAxisValueFormatter {

    String getFormattedValue(float value, AxisBase axis);
}
