/*
 * Marker popup for a line chart that shows the highlighted point's time and wind direction and
 * speed. The chart calls refreshContent with the selected Entry, which fills both labels, and then
 * getOffset to place the marker. The x value is read as epoch milliseconds and shown as HH:mm. The
 * Entry's data is read as a bearing in degrees, and its y value is shown as the speed. The unit
 * label comes from the shared "wind speed" preference, which WindSpeendUnitPopWindow writes.
 */
package com.meldavia.weather.widget;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.meldavia.weahter.R;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class WindMarkerView extends MarkerView implements View.OnTouchListener {

    private Context context;

    private TextView tvWindTime;
    private TextView tvWindDirection;

    public WindMarkerView(Context context, int layoutResource) {
        super(context, layoutResource);
        this.context = context;

        tvWindTime = (TextView) findViewById(R.id.wind_time_tv);
        tvWindDirection = (TextView) findViewById(R.id.wind_direction_tv);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        tvWindTime.setText(TimeUtils.millis2String((long) e.getX(), "HH:mm"));
        String windSpeed;
        // The preference defaults to true, which means KPH, so the label reads KPH until MPH is
        // chosen.
        if(SharedPreUtils.getBoolean(context,"wind speed",true)){
            windSpeed = context.getString(R.string.KPH);
        }else {
            windSpeed = context.getString(R.string.MPH);
        }
        // The data object must be an Integer for this cast to unbox; when it is null the bearing
        // falls back to 0, which shows N.
        if(e.getData() != null) {
            tvWindDirection.setText(getDirection((int) e.getData(), context) + " " + e.getY() + " " + windSpeed);
        }else{
            tvWindDirection.setText(getDirection(0,context) + " " + e.getY() + " " + windSpeed);
        }
        // The parent call re-measures and lays out the marker after the text changes, so the new
        // text size is used.
        super.refreshContent(e, highlight);
    }

    @Override
    public MPPointF getOffset() {
        // Half the width to the left centres the marker on the point, and the full height plus 50
        // px upward lifts it above the point; for example, a 200×80 view gives (-100, -130).
        return new MPPointF(-(getWidth() / 2), -getHeight() - 50);
    }


    /**
     * Maps a bearing to a 16-point compass label, each sector 22.5° wide and centred on its
     * direction. Because degree is an int, the fractional bounds only act as whole-number cutoffs:
     * for example, 200 falls in 191.26–213.75 and gives SSW. Bearings 0–11 and 349–360, and any
     * value below 0 or above 360, match no branch and keep the N default.
     */
    private String getDirection(int degree, Context context){
        String s = context.getString(R.string.N);
        if(degree>=11.26 && degree<=33.75)
            s = context.getString(R.string.NNE);
        else if(degree>=33.76 && degree<=56.25)
            s = context.getString(R.string.NE);
        else if(degree>=56.26 && degree<=78.75)
            s = context.getString(R.string.ENE);
        else if(degree>=78.76 && degree<=101.25)
            s = context.getString(R.string.E);
        else if (degree>=101.26 && degree<=123.75)
            s = context.getString(R.string.ESE);
        else if(degree>=123.76 && degree<=146.25)
            s = context.getString(R.string.SE);
        else if(degree>=146.26 && degree<=168.75)
            s = context.getString(R.string.SSE);
        else if(degree>=168.76 && degree<=191.25)
            s = context.getString(R.string.S);
        else if(degree>=191.26 && degree<=213.75)
            s = context.getString(R.string.SSW);
        else if(degree>=213.76 && degree<=236.25)
            s = context.getString(R.string.SW);
        else if(degree>=236.26 && degree<=258.75)
            s = context.getString(R.string.WSW);
        else if(degree>=258.76 && degree<=281.25)
            s = context.getString(R.string.W);
        else if(degree>=281.26 && degree<=303.75)
            s = context.getString(R.string.WNW);
        else if(degree>=303.76 && degree<=326.25)
            s = context.getString(R.string.NW);
        else if(degree>=326.26 && degree<=348.75)
            s = context.getString(R.string.NNW);
        return s;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returning false leaves the touch unconsumed, so it passes on to other handlers.
        return false;
    }
}
