package com.meldavia.weather.widget;

import android.content.Context;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.concurrent.TimeUnit;

/**
 * Chart marker for whole-number values such as UV: x is hours since the epoch, shown as HH:mm,
 * and y is shown without decimals.
 */
public class ClimateIntegerMarkerView extends MarkerView {
    private TextView tvContent;
    private TextView tvTime;

    public ClimateIntegerMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvTime.setText(TimeUtils.millis2String(TimeUnit.HOURS.toMillis((long) e.getX()), "HH:mm"));
        tvContent.setText(String.valueOf(Math.round(e.getY())));
        // The super call measures the marker again for the new text.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Centred over the point and lifted 1.3 heights, as ClimateMarkerView.
        return new MPPointF(-(getWidth() / 2), (int) (-getHeight() * 1.3));
    }
}
