// Stand-in for MPAndroidChart (com.github.mikephil.charting), not served by any registry: only the
// members the app calls.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The line chart variant the app uses for pressure; the labelling of the highest and lowest
 * values is set on its data set (LineDataSet.setShowMaxAndMin).
 */
public class LineChart2 extends LineChart {

    public LineChart2(Context context) {
        super(context);
    }

    public LineChart2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
