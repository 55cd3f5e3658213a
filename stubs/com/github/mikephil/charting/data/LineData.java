// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.data;

/**
 * The lines of a line chart.
 */
public class LineData extends ChartData<LineDataSet> {
}
