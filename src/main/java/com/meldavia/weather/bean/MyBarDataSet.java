/*
 * Colors each bar by the size of its own value rather than by its position in the set.
 */
package com.meldavia.weather.bean;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class MyBarDataSet extends BarDataSet {
    public MyBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Sorts the entry's Y value into five bands, so the color list needs at least five colors. For
     * example, Y = 6.5 passes the 2 and 5 limits and gets color 2, while Y = 10 still gets color
     * 3.
     */
    @Override
    public int getColor(int index) {
        System.out.println(getEntryForIndex(index));
        if (getEntryForIndex(index).getY() <= 2) {
            return mColors.get(0);
        } else if (getEntryForIndex(index).getY() <= 5) {
            return mColors.get(1);
        } else if (getEntryForIndex(index).getY() <= 8) {
            return mColors.get(2);
        } else if (getEntryForIndex(index).getY() <= 10) {
            return mColors.get(3);
        }else {

            return mColors.get(4);
        }
    }


}
