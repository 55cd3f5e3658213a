/*
 * Chart marker that shows a time label and a value for the highlighted entry. Candle entries carry
 * epoch milliseconds in x and show their high value. Other entries carry x in hours or days, which
 * are converted to milliseconds and formatted according to type. Their y value is printed with the
 * rain-volume unit read from shared preferences.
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

import java.util.concurrent.TimeUnit;

public class ClimateMarkerView extends MarkerView implements View.OnTouchListener {
    private TextView tvContent;
    private TextView tvTime;
    private Context context;
    private int type;
    private int climateType;

    public ClimateMarkerView(Context context, int layoutResource,int type,int climateType) {
        super(context, layoutResource);
        this.context = context;
        tvTime = (TextView) findViewById(R.id.tvTime);
        tvContent = (TextView) findViewById(R.id.tvContent);
        this.type = type;
        this.climateType = climateType;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // A candle entry's x is already in milliseconds, so it is formatted directly as HH:mm next
        // to the candle's high.
        if (e instanceof CandleEntry) {
            CandleEntry ce = (CandleEntry) e;
            System.out.println("ce.getX() = " + ce.getX());
            tvTime.setText(TimeUtils.millis2String((long) ce.getX(),"HH:mm"));
            tvContent.setText(String.valueOf(ce.getHigh()));
        } else {
            // type 0 reads x as hours, so x = 2 becomes 7,200,000 ms before formatting as HH:mm.
            // type 1 reads x as days and shows a weekday, and any other type shows the day as
            // MM/dd.
            if (type == 0){
                tvTime.setText(TimeUtils.millis2String(TimeUnit.HOURS.toMillis((long)e.getX()), "HH:mm"));
            }else if (type == 1){
                tvTime.setText(HomeUtil.getWeek(context,TimeUnit.DAYS.toMillis((long)e.getX())));
            }else {
                tvTime.setText(TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long)e.getX()),"MM/dd"));
            }
            String s = SharedPreUtils.getString(context, "rain volume");
            // One decimal is shown when the stored unit equals the mmh string and two otherwise,
            // so 2.5 prints as "2.5" or "2.50" followed by the unit. String.format uses the
            // default locale, so the decimal separator may be a comma.
            if (context.getString(R.string.mmh).equals(s)){
                tvContent.setText(String.format("%.1f", e.getY())+" "+s);
            }else {
                tvContent.setText(String.format("%.2f", e.getY())+" "+s);
            }
        }
        // Calling the base class after the text changes lets MarkerView re-measure and lay out the
        // view for the new content.
        super.refreshContent(e, highlight);
    }


    @Override
    public MPPointF getOffset() {
        // Centres the marker horizontally and lifts it by 1.3 times its height above the point; a
        // 200×100 marker gets the offset (-100, -130).
        return new MPPointF(-(getWidth() / 2), (int)(-getHeight() * 1.3));
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves touch events unconsumed.
        return false;
    }

}
