/*
 * Chart marker that, when a point is highlighted, shows a date line and high and low values for
 * one entry. refreshContent2 receives the entries at the highlight: the first entry's X, read as
 * whole days since the epoch, becomes a weekday or MM/dd label depending on dateType, and the Y
 * values of the first two entries fill the high and low rows in a format chosen by climateType.
 * getOffset places the marker centered above the touched point.
 */
package com.meldavia.weather.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.meldavia.weather.utils.HomeUtil;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WeekMarkerView extends MarkerView implements View.OnTouchListener {
    private TextView tvTime;
    private TextView tvHigh;
    private TextView tvLow;
    /**
     * 1 selects a weekday label, anything else a month/day label.
     */
    private int dateType;
    private int climateType;
    private Context context;

    public WeekMarkerView(Context context, int layoutResource, int dateType, int climateType) {
        super(context, layoutResource);
        this.context = context;
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvHigh = (TextView) findViewById(R.id.tvContentHigh);
        tvLow = (TextView) findViewById(R.id.tvContentLow);
        this.dateType = dateType;
        this.climateType = climateType;
    }

    // callbacks every time the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {

        if (e instanceof CandleEntry) {

            CandleEntry ce = (CandleEntry) e;
        }

        super.refreshContent(e, highlight);
    }

    @Override
    public void refreshContent2(List<Entry> entryList) {
        if (dateType == 1) {
            // X is a day count, so TimeUnit.DAYS.toMillis turns e.g. 19000 into 1,641,600,000,000
            // ms before formatting.
            tvTime.setText(HomeUtil.getWeek(context,TimeUnit.DAYS.toMillis((long) entryList.get(0).getX())));
        } else {
            tvTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) entryList.get(0).getX()), "MM/dd"));
        }

        // 1: temperature, 2: humidity
        if (climateType == 1) {
            String temperatureUnit;
            // The unit label follows the TEMPERATURE_VALUE preference, defaulting to Celsius; Y
            // values are printed as given with one decimal place, e.g. 23.46 shows as 23.5.
            if (SharedPreUtils.getBoolean(context, "TEMPERATURE_VALUE", true)) {
                temperatureUnit = context.getString(R.string.centigrade);
            } else {
                temperatureUnit = context.getString(R.string.Fahrenheit);
            }
            if (entryList.size() > 0) {
                tvHigh.setText(String.format("%.1f", entryList.get(0).getY()) + " " + temperatureUnit);
                if (entryList.size() > 1) {
                    tvLow.setText(String.format("%.1f", entryList.get(1).getY()) + " " + temperatureUnit);
                }
            }
        } else if (climateType == 2) {
            if (entryList.size() > 0) {
                // Humidity is truncated to an integer, so 54.9 shows as 54%.
                tvHigh.setText((int) entryList.get(0).getY() + "%");
                if (entryList.size() > 1) {
                    tvLow.setText((int) entryList.get(1).getY() + "%");
                }
            }
        } else {
            // Any other climateType labels the values MAX and MIN as truncated integers.
            if (entryList.size() > 0) {
                tvHigh.setText("MAX:" + (int) entryList.get(0).getY());
                if (entryList.size() > 1) {
                    tvLow.setText("MIN:" + (int) entryList.get(1).getY());
                }
            }
        }

        super.refreshContent2(entryList);
    }

    @Override
    public MPPointF getOffset() {
        // Shifts the marker left by half its width and up by its height plus 50 px, e.g. a 200x80
        // marker is drawn at (-100, -130) from the point.
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Returning false leaves touch events unconsumed, so they pass on to other handlers.
        return false;
    }
}
