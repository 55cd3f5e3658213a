/*
 * Computes the upper bound of the y axis for rainfall and UV bar charts from the counted entries,
 * never going below a fixed minimum.
 */
package com.meldavia.weather.utils;

import android.content.Context;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.github.mikephil.charting.data.BarEntry;

import java.util.ArrayList;

public class ClimateUtil {

    /**
     * 计算集合中降雨量的最大值
     */
    public static float getRainMax(Context mContext, ArrayList<BarEntry> yVals) {
        // Starts from the first shown entry's value, then raises it with every entry that is shown
        // or non-zero; hidden zero entries are ignored. The floor is 30 when the stored "rain
        // volume" unit matches R.string.mmh and 2 otherwise, so in that unit a maximum of 12
        // returns 30 while 45 returns 45.
        float tempMax = 0;
        Boolean isHaveLine = false;
        for (int i = 0; i < yVals.size(); i++) {
            if (yVals.get(i).getShow()) {
                tempMax = yVals.get(i).getY();
                break;
            }
        }
        for (int i = 0; i < yVals.size(); i++) {
            float currentValue = yVals.get(i).getY();
            if (currentValue == 0 && !yVals.get(i).getShow()) {
                continue;
            }
            if (currentValue > tempMax) {
                tempMax = yVals.get(i).getY();
            }
            isHaveLine = true;
        }
        if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {
            if (!isHaveLine || tempMax <= 30) {
                tempMax = 30;
            }
        } else {
            if (!isHaveLine || tempMax <= 2) {
                tempMax = 2;
            }
        }
        return tempMax;
    }

    /**
     * 计算集合中的 UV 指数最大值
     */
    public static float getUVLevelMax(ArrayList<BarEntry> yVals) {
        // Same scan as getRainMax with a floor of 12: a peak of 8 returns 12, a peak of 15 returns
        // 15, and a list with no counted entries returns 12.
        float tempMax = 0;
        Boolean isHaveLine = false;
        for (int i = 0; i < yVals.size(); i++) {
            if (yVals.get(i).getShow()) {
                tempMax = yVals.get(i).getY();
                break;
            }
        }
        for (int i = 0; i < yVals.size(); i++) {
            float currentValue = yVals.get(i).getY();
            if (currentValue == 0 && !yVals.get(i).getShow()) {
                continue;
            }
            if (currentValue > tempMax) {
                tempMax = yVals.get(i).getY();
            }
            isHaveLine = true;
        }
        if (isHaveLine) {
            if (tempMax <= 12){
                tempMax = 12;
            }
        } else {
            tempMax = 12;
        }
        return tempMax;
    }

}
