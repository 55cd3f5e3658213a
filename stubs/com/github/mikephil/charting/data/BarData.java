// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.data;

/**
 * The bars of a bar chart, with their width in x-axis units.
 */
public class BarData extends ChartData<BarDataSet> {
    private float mBarWidth = 0.8f;

    public void setBarWidth(float width) {
        mBarWidth = width;
    }

    public float getBarWidth() {
        return mBarWidth;
    }
}
