/*
 * Chart marker that shows a day label and one or two wind-speed values. The chart's x value is
 * read as whole days since the epoch and turned into milliseconds; for example, 19000 becomes
 * 19000 × 86 400 000 ms. refreshContent shows the single highlighted value. refreshContent2 shows
 * the first entry of a list and, when there are two or more, the second one as well.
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
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WindMarkerView1 extends MarkerView implements View.OnTouchListener {

    private Context context;

    private TextView tvWindTime;
    private TextView tvWind;
    private TextView tvWind2;
    /**
     * A value of 1 labels the day with a weekday name from HomeUtil.getWeek; any other value shows
     * "MM-dd".
     */
    private int type;

    public WindMarkerView1(Context context, int layoutResource,int type) {
        super(context, layoutResource);
        this.context = context;

        tvWindTime = (TextView) findViewById(R.id.wind_time_tv);
        tvWind = (TextView) findViewById(R.id.wind_tv);
        tvWind2 = (TextView) findViewById(R.id.wind2_tv);
        this.type = type;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if(type == 1){
            tvWindTime.setText(HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long)highlight.getX())));
        }else {
            tvWindTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long)highlight.getX()), "MM-dd"));
        }

        String windSpeed;
        if(SharedPreUtils.getBoolean(context,"wind speed",true)){
            windSpeed = context.getString(R.string.KPH);
        }else {
            windSpeed = context.getString(R.string.MPH);
        }
        if(highlight != null) {
            // In the single-value path the second line is hidden, so a value left visible by
            // refreshContent2 does not linger.
            tvWind2.setVisibility(View.GONE);
            // "%.1f" keeps one decimal, so 12.345 shows as "12.3".
            tvWind.setText(String.format("%.1f", highlight.getY()) + " " + windSpeed);
        }
        super.refreshContent(e, highlight);
    }

    @Override
    public void refreshContent2(List<Entry> list) {
        if(type == 1){
            tvWindTime.setText(HomeUtil.getWeek(context, TimeUnit.DAYS.toMillis((long)list.get(0).getX())));
        }else {
            tvWindTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long)list.get(0).getX()), "MM-dd"));
        }

        String windSpeed;
        if(SharedPreUtils.getBoolean(context,"wind speed",true)){
            windSpeed = context.getString(R.string.KPH);
        }else {
            windSpeed = context.getString(R.string.MPH);
        }
        if(list.size() > 0) {
            tvWind.setText(String.format("%.1f", list.get(0).getY()) + " " + windSpeed);
            if(list.size() > 1) {
                // The second line is shown only when a second entry exists; a single-entry list
                // leaves its visibility as it was.
                tvWind2.setVisibility(View.VISIBLE);
                tvWind2.setText(String.format("%.1f", list.get(1).getY()) + " " + windSpeed);
            }
        }
        super.refreshContent2(list);
    }

    @Override
    public MPPointF getOffset() {
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return false;
    }
}
