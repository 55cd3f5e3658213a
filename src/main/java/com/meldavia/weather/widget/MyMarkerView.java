/*
 * Shows a chart marker for the highlighted entry. The entry's X is treated as epoch milliseconds
 * and formatted as a time label, and its Y is formatted as a value with a unit. The constructor
 * fixes dateType and climateType, which choose the formats. The chart calls refreshContent before
 * each draw and getOffset to place the marker.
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

public class MyMarkerView extends MarkerView implements View.OnTouchListener{
	private TextView tvContent,tvTime;
	private Context context;
	private int climateType;
	private int dateType;
	public MyMarkerView(Context context, int layoutResource, int climateType, int dateType) {
		super(context, layoutResource);
		this.context = context;
		tvTime = (TextView) findViewById(R.id.tvTime);
		tvContent = (TextView) findViewById(R.id.tvContent);
		this.climateType = climateType;
		this.dateType = dateType;
	}
	@Override
	public void refreshContent(Entry e, Highlight highlight) {
		// dateType 1 shows only "HH:mm". dateType 2 puts the weekday from HomeUtil in front of the
		// time. Any other value shows "MM/dd" and then the time.
		if(dateType==1){
			tvTime.setText(TimeUtils.millis2String((long)e.getX(), "HH:mm"));
		}else if(dateType ==2){
			tvTime.setText(HomeUtil.getWeek(context, (long)e.getX())+"  "+TimeUtils.millis2String((long)e.getX(), "HH:mm"));
			
		}else{
			tvTime.setText(TimeUtils.millis2String((long)e.getX(), "MM/dd")+"  "+TimeUtils.millis2String((long)e.getX(), "HH:mm"));
		}
		// Humidity-style type 2 and pressure type 7 truncate Y to an int, so 63.8 shows as "63%".
		// Pressure takes its unit label from the "pressure unit" preference, which
		// PressureUnitPopWindow writes. Every other type shows the full float with a Celsius or
		// Fahrenheit label, chosen by TEMPERATURE_VALUE (true by default, meaning Celsius).
		if(climateType ==2){
			tvContent.setText(String.valueOf((int)e.getY())+"%");
		}else if(climateType==7){
			String pressur_unit = SharedPreUtils.getString(context, "pressure unit");
			tvContent.setText(String.valueOf((int)e.getY())+" "+pressur_unit);
		}else{
			String	temperture_unit = SharedPreUtils.getBoolean(context,"TEMPERATURE_VALUE",true)?context.getString(R.string.centigrade): context.getString(R.string.Fahrenheit);
			tvContent.setText(String.valueOf(e.getY())+" "+temperture_unit);

		}
		super.refreshContent(e, highlight);
	}
	@Override
	public MPPointF getOffset() {
		// Centres the marker horizontally over the point and lifts it by its full height. A 120×60
		// marker gets an offset of (-60, -60).
		return new MPPointF(-(getWidth() / 2), -getHeight());
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent ev) {
		// Returns false so touches are never consumed here.
		return false;
	}


}
