/*
 * A RecyclerView adapter that draws one day of a measurement history as a chart inside every item.
 * Types 1, 2, 3 and 7 draw a line chart from mLineEntry, and types 4 and 6 draw a bar chart from
 * mBarEntry. Any other type sets neither chart's visibility and draws nothing. onBindViewHolder
 * ignores the position, so each item shows the same day from the shared state. setData, setBarData
 * and clearData replace or empty that state and rebind everything. The two scroll buttons in each
 * item forward their clicks to the ScrollListener given to the constructor.
 */
package com.meldavia.weather.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldavia.weahter.R;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.MyBarDataSet;
import com.meldavia.weather.utils.AvgUtil;
import com.meldavia.weather.utils.ClimateUtil;
import com.meldavia.weather.utils.DateUtils;
import com.meldavia.weather.utils.DoubleXValueFormatter;
import com.meldavia.weather.utils.FloatXValueFormatter;
import com.meldavia.weather.utils.LineXValueFormatter;
import com.meldavia.weather.widget.ClimateIntegerMarkerView;
import com.meldavia.weather.widget.ClimateMarkerView;
import com.meldavia.weather.widget.MyMarkerView;
import com.meldavia.weather.widget.WindMarkerView;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ClimateDayHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

    /**
     * Chooses the chart kind, the marker view, the axis rules and the value formatter during
     * binding.
     */
    private int mType;
    private int mChannel;
    private ScrollListener mListener;
    private ArrayList<Entry> mLineEntry;
    private ArrayList<BarEntry> mBarEntry;
    private DeviceAlarm mDeviceAlarm;
    private Context mContext;
    /**
     * The day being drawn, in yyyy-MM-dd form; it defaults to today. Both charts derive their
     * x-axis range from it.
     */
    private String mTimeStr;
    private long DAY_TO_MILLIS = 86400000L;

    /**
     * The entry lists start empty, so binding before setData or setBarData draws charts with no
     * points.
     */
    public ClimateDayHistoryAdapter(Context context, int channel, int type, DeviceAlarm deviceAlarm, ScrollListener listener) {
        mChannel = channel;
        mType = type;
        mContext = context;
        mDeviceAlarm = deviceAlarm;
        mListener = listener;
        mLineEntry = new ArrayList<>();
        mBarEntry = new ArrayList<>();
        mTimeStr = TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.climate_item, parent, false);
        return new DayChartViewHolder(mContext, view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Keeps the holder out of the recycled pool. Chart state built here, such as limit lines
        // added to an axis, is then not carried over into another bind.
        holder.setIsRecyclable(false);
        DayChartViewHolder dayChartViewHolder = (DayChartViewHolder) holder;
        // Hides the left_total layout on every bind.
        dayChartViewHolder.mLeftLay.setVisibility(View.GONE);
        dayChartViewHolder.dateTv.setText(mTimeStr);
        // The adapter itself is the click listener; onClick tells the buttons apart by view id.
        dayChartViewHolder.leftScrollBtn.setOnClickListener(this);
        dayChartViewHolder.rightScrollBtn.setOnClickListener(this);
        switch (mType){
            case 1:
            case 2:
            case 3:
            case 7:
                dayChartViewHolder.mLineChart.setVisibility(View.VISIBLE);
                dayChartViewHolder.mBarChart.setVisibility(View.GONE);
                // Type 3 gets a WindMarkerView. Types 1, 2 and 7 get a MyMarkerView that is passed
                // the type and 1.
                if(mType == 3){
                    WindMarkerView windMarkerView = new WindMarkerView(mContext, R.layout.wind_marker_view);
                    windMarkerView.setChartView(dayChartViewHolder.mLineChart);
                    dayChartViewHolder.mLineChart.setMarker(windMarkerView);
                }else{
                    MyMarkerView markerView = new MyMarkerView(mContext, R.layout.custom_marker_view, mType, 1);
                    markerView.setChartView(dayChartViewHolder.mLineChart);
                    dayChartViewHolder.mLineChart.setMarker(markerView);
                }
                getDayLine(dayChartViewHolder.mLineChart, mContext, mLineEntry);
                break;
            case 4:
            case 6: //uv
                dayChartViewHolder.mLineChart.setVisibility(View.GONE);
                dayChartViewHolder.mBarChart.setVisibility(View.VISIBLE);
                // Type 6 shows integer values in its marker. Type 4 gets a ClimateMarkerView that
                // is passed 0 and the type.
                if (mType == 6){
                    ClimateIntegerMarkerView markerView1 = new ClimateIntegerMarkerView(mContext, R.layout.custom_marker_view);
                    markerView1.setChartView(dayChartViewHolder.mBarChart);
                    dayChartViewHolder.mBarChart.setMarker(markerView1);
                }else{
                    ClimateMarkerView markerView2 = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 0, mType);
                    markerView2.setChartView(dayChartViewHolder.mBarChart);
                    dayChartViewHolder.mBarChart.setMarker(markerView2);
                }
                getDayLine(dayChartViewHolder, dayChartViewHolder.mBarChart, mContext, mBarEntry);
                break;
        }
    }

    @Override
    public int getItemCount() {
        // The count is effectively unbounded so the list can keep scrolling. Since binding ignores
        // the position, every item shows the same chart.
        return Integer.MAX_VALUE;
    }

    @Override
    public void onClick(View view) {
        // mListener is stored without a null check, so a null listener fails here on the first
        // button tap.
        switch (view.getId()) {
            case R.id.left_scroll_btn:
                mListener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                mListener.scrollToRight();
                break;
        }
    }

    /**
     * Sets the y range from the alarm thresholds and the data, sets the x range over the day, then
     * fills the chart with lineEntry. The alarm limit lines and alarm-based bounds apply only when
     * mDeviceAlarm is non-null, lineEntry is non-empty and the alarm mode is non-zero; otherwise
     * the chart library keeps automatic y bounds.
     */
    public void getDayLine(LineChart mChart, Context context, ArrayList<Entry> lineEntry) {
        YAxis rightAxis = mChart.getAxisRight();
        YAxis leftAxis = mChart.getAxisLeft();
        // Forces exactly two y labels, one at each end of the axis.
        leftAxis.setLabelCount(2, true);
        leftAxis.setSpaceTop(100f);
        rightAxis.setSpaceTop(100f);
        leftAxis.setSpaceBottom(100f);
        rightAxis.setSpaceBottom(100f);
        if (mDeviceAlarm != null && lineEntry.size() > 0) {
            if (mDeviceAlarm.getAlarmMode() != 0) {
                LimitLine ll_hight = new LimitLine(mDeviceAlarm.getHight(context, mType));
                ll_hight.setLineWidth(0.8f);
                ll_hight.setLineColor(context.getResources().getColor(R.color.red_ff2323));
                // Type 7 never gets the high limit line. The nested checks repeat conditions that
                // the enclosing test already ensures.
                if (mType != 7) {
                    if (7 != mType) {
                        if (mDeviceAlarm.getAlarmMode() != 0) {
                            leftAxis.addLimitLine(ll_hight);
                        }
                    }
                }

                if (mType != 7) {
                    // The top bound is the larger of the high threshold and AvgUtil.getYmax, plus
                    // 2. For example, high 30 with data max 25 gives 32, and high 20 with data max
                    // 25 gives 27. Type 7 skips this and keeps an automatic top.
                    if (mDeviceAlarm.getHight(context, mType) > AvgUtil.getYmax(lineEntry, mType)) {
                        leftAxis.setAxisMaximum(mDeviceAlarm.getHight(context, mType) + 2);
                        rightAxis.setAxisMaximum(mDeviceAlarm.getHight(context, mType) + 2);
                    } else {
                        leftAxis.setAxisMaximum(AvgUtil.getYmax(lineEntry, mType) + 2);
                        rightAxis.setAxisMaximum(AvgUtil.getYmax(lineEntry, mType) + 2);
                    }
                }

                ll_hight.enableDashedLine(2f, 2f, 2f);

                // wind speed (type 3) has no lower alarm line
                if (mType != 3) {
                    LimitLine ll_low = new LimitLine(mDeviceAlarm.getLow(context, mType));
                    ll_low.setLineWidth(0.8f);
                    ll_low.setLineColor(context.getResources().getColor(R.color.red_ff2323));
                    ll_low.enableDashedLine(2f, 2f, 2f);
                    if (mType != 7) {
                        if (mDeviceAlarm.getAlarmMode() != 0) {
                            leftAxis.addLimitLine(ll_low);
                        }
                    }

                    if (mType != 7) {
                        // A low threshold of 0 counts as unset, and the bound then falls back to
                        // the data minimum. For example, low 5 with data min 10 gives 3, and low 0
                        // with data min 10 gives 8.
                        if (mDeviceAlarm.getLow(context, mType) != 0 && mDeviceAlarm.getLow(context, mType) < AvgUtil.getYmin(lineEntry)) {
                            leftAxis.setAxisMinimum(mDeviceAlarm.getLow(context, mType) - 2);
                            rightAxis.setAxisMinimum(mDeviceAlarm.getLow(context, mType) - 2);
                        } else {
                            leftAxis.setAxisMinimum(AvgUtil.getYmin(lineEntry) - 2);
                            rightAxis.setAxisMinimum(AvgUtil.getYmin(lineEntry) - 2);
                        }
                    } else {
                        // Type 7 takes its floor from the data minimum alone, whatever its
                        // threshold.
                        leftAxis.setAxisMinimum(AvgUtil.getYmin(lineEntry) - 2);
                        rightAxis.setAxisMinimum(AvgUtil.getYmin(lineEntry) - 2);
                    }
                }
            }
        }

        // Runs after the alarm block, so type 3 always starts at 0 and overrides any bound set
        // above.
        if(mType == 3){
            leftAxis.setAxisMinimum(0);
            rightAxis.setAxisMinimum(0);
        }

        XAxis xAxis = mChart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        // x values are epoch milliseconds. The range runs from the day value plus 1 h minus 1 min
        // (00:59) to plus 23 h plus 1 min (23:01). With two forced labels, only those two ends are
        // labelled.
        long minTime = DateUtils.getStringToDate(mTimeStr, "yyyy-MM-dd") + 60 * 60 * 1000 - 60 * 1000;
        long maxTime = DateUtils.getStringToDate(mTimeStr, "yyyy-MM-dd") + 24 * 60 * 60 * 1000 - 60 * 60 * 1000 + 60 * 1000;
        xAxis.setAxisMinimum(minTime);
        xAxis.setAxisMaximum(maxTime);
        xAxis.setLabelCount(2, true);
        xAxis.setValueFormatter((value, axis) -> {
            long millis = (long) value;
            return TimeUtils.millis2String(millis, "HH:mm");
        });

        LineDataSet dataSet = null;
        // On reuse, only the values are swapped. The formatter and styling chosen in the else
        // branch when the set was first built stay as they were.
        if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
            dataSet = (LineDataSet) mChart.getData().getDataSetByIndex(0);
            dataSet.setValues(lineEntry);
            dataSet.setDrawCircles(false);
            mChart.getData().notifyDataChanged();
            mChart.notifyDataSetChanged();
        } else {
            dataSet = new LineDataSet(lineEntry, "today Data");
            dataSet.setDrawCircles(false);
            // Type 7 picks its formatter from the stored "pressure unit": inHg uses
            // FloatXValueFormatter, mmHg uses DoubleXValueFormatter, and any other unit uses
            // LineXValueFormatter. Type 1 uses DoubleXValueFormatter, and every other line type
            // uses LineXValueFormatter.
            switch (mType){
                case 7:
                    String pressureUnit = SharedPreUtils.getString(mContext, "pressure unit");
                    if(pressureUnit.equals("inHg")){
                        dataSet.setValueFormatter(new FloatXValueFormatter());
                    }else if(pressureUnit.equals("mmHg")){
                        dataSet.setValueFormatter(new DoubleXValueFormatter());
                    }else{
                        dataSet.setValueFormatter(new LineXValueFormatter());
                    }
                    break;
                case 1:
                    dataSet.setValueFormatter(new DoubleXValueFormatter());
                    break;
                default:
                    dataSet.setValueFormatter(new LineXValueFormatter());
            }

            dataSet.setDrawVerticalHighlightIndicator(true);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawValues(false);
            dataSet.setColor(0xffffffff);
            dataSet.setDrawFilled(true);
            dataSet.setDrawCircles(false);
            dataSet.setValueTextColor(Color.WHITE);
            dataSet.setValueTextSize(10);
            dataSet.setFillColor(Color.WHITE);
            dataSet.setHighLightColor(context.getResources().getColor(R.color.tr_color_white_33));
            // HORIZONTAL_BEZIER smooths the curve between points, and the white fill under it is
            // drawn because setDrawFilled is on.
            dataSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        }

        // The set is wrapped in a new LineData on every call, including the reuse path. Values are
        // hidden, and the y animation replays for 2000 ms on each bind.
        LineData data = new LineData();
        data.addDataSet(dataSet);
        data.setDrawValues(false);
        data.setValueTextSize(7);
        mChart.setData(data);
        mChart.notifyDataSetChanged();
        mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
    }

    /**
     * Both bar axes run from 0 to a maximum taken from the entries. Type 4 uses
     * ClimateUtil.getRainMax and other bar types use ClimateUtil.getUVLevelMax. initChart then
     * fills the chart.
     */
    public void getDayLine(DayChartViewHolder viewHolder, BarChart mChart, Context context, ArrayList<BarEntry> dayEntry) {
        YAxis rightAxis = mChart.getAxisRight();
        YAxis leftAxis = mChart.getAxisLeft();
        leftAxis.setLabelCount(2, true);
        if(mType == 4) {
            rightAxis.setAxisMaximum(ClimateUtil.getRainMax(context, dayEntry));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getRainMax(context, dayEntry));
            leftAxis.setAxisMinimum(0);
        }else{
            rightAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(dayEntry));
            rightAxis.setAxisMinimum(0);
            leftAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(dayEntry));
            leftAxis.setAxisMinimum(0);
        }
        initChart(viewHolder, mChart, mType, dayEntry);
    }

    /**
     * The bar x-axis counts whole hours since the epoch, unlike the line chart's milliseconds, so
     * only entries whose x values use hours fall inside the range.
     */
    private void initChart(DayChartViewHolder viewHolder, BarChart chart, int mType, ArrayList<BarEntry> dayEntry) {
        BarDataSet set = null;
        XAxis xAxis = chart.getXAxis();
        xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
        xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
        xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
        // The day value is truncated to hours, for example 3,600,000 ms becomes 1. The axis spans
        // those 24 hours, and three forced labels fall at the start, at +12 h and at +24 h. The
        // formatter converts them back to milliseconds to print HH:mm.
        long toHours = DateUtils.getStringToDate(mTimeStr, "yyyy-MM-dd");
        toHours = TimeUnit.MILLISECONDS.toHours(toHours);
        xAxis.setAxisMaximum(toHours + 24);
        xAxis.setAxisMinimum(toHours);
        xAxis.setLabelCount(3, true);
        xAxis.setValueFormatter((value, base) -> {
            long date = TimeUnit.HOURS.toMillis((long)value);
            return TimeUtils.millis2String(date, "HH:mm");
        });
        // On reuse, only the values change. The type 4 rainfall total below is computed only when
        // a new set is built.
        if (chart.getData() != null &&
                chart.getData().getDataSetCount() > 0) {
            set = (BarDataSet) chart.getData().getDataSetByIndex(0);
            set.setValues(dayEntry);
            chart.getData().notifyDataChanged();
            chart.notifyDataSetChanged();
        } else {
            set = new MyBarDataSet(dayEntry, "");
            // The rain formatter depends on whether the stored "rain volume" unit equals the
            // R.string.mmh text.
            if (mType == 4) {
                String unit = mContext.getString(R.string.mmh);
                if(unit.equals(SharedPreUtils.getString(mContext, "rain volume"))) {
                    set.setValueFormatter(new DoubleXValueFormatter());
                }else{
                    set.setValueFormatter(new FloatXValueFormatter());
                }
                set.setColor(mContext.getResources().getColor(R.color.color_blue_text));
                // sum the rainfall, counting only the last entry for each x value
                float sum = 0f;
                // For example, with x = [1, 1, 2] and y = [0.2, 0.5, 0.3], index 2 adds 0.3, index
                // 1 (x 1, next x 2) adds 0.5, and index 0 (x 1, next x 1) is skipped, giving 0.8.
                // Only neighbouring equal x values are merged, so duplicates that are not adjacent
                // are each counted.
                for(int i = dayEntry.size() - 1; i >= 0; i--){
                    if(i == dayEntry.size() - 1){
                        sum += dayEntry.get(i).getY();
                    }else{
                        float x = dayEntry.get(i).getX();
                        float nextX = dayEntry.get(i + 1).getX();
                        if(x != nextX){
                            sum += dayEntry.get(i).getY();
                        }
                    }
                }
                viewHolder.mLlTotal.setVisibility(View.VISIBLE);
                // The total is rounded half-up to one decimal, so 2.34 becomes 2.3 and 2.36
                // becomes 2.4. The unit label shows the stored "rain volume" unit.
                float value = BigDecimal.valueOf(sum).setScale(1, RoundingMode.HALF_UP).floatValue();
                viewHolder.mTvTotal.setText(String.valueOf(value));
                viewHolder.mTvUnit.setText(SharedPreUtils.getString(mContext, "rain volume"));
            } else {
                set.setValueFormatter(new LineXValueFormatter());
                // Five colours are handed to the MyBarDataSet for the UV bars.
                set.setColors(ContextCompat.getColor(mContext, R.color.color_63e),
                        ContextCompat.getColor(mContext, R.color.color_low),
                        ContextCompat.getColor(mContext, R.color.btn_confirm_color),
                        ContextCompat.getColor(mContext, R.color.color_purple),
                        ContextCompat.getColor(mContext, R.color.red_41)
                );
            }
            set.setDrawValues(false);
            set.setValueTextColor(Color.WHITE);
            set.setValueTextSize(8);
            set.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
        }
        // With no entries, the chart keeps whatever data it already had, and the set built above
        // is dropped.
        if(dayEntry.size() > 0) {
            BarData data = new BarData();
            data.addDataSet(set);
            // Bars are 0.5 x units wide, which is half an hour on this axis.
            data.setBarWidth(0.5f);
            chart.setData(data);
            chart.notifyDataSetChanged();
            chart.animateY(2000, Easing.EasingOption.EaseInSine);
            chart.invalidate();
        }
    }

    /**
     * Replaces the line-chart state and rebinds every item; mBarEntry is left unchanged.
     * mLineEntry becomes the caller's list itself, so a later clearData also empties that list.
     */
    public void setData(int channel, int type, String timeStr, ArrayList<Entry> lineEntry, DeviceAlarm deviceAlarm) {
        mTimeStr = timeStr;
        mLineEntry = lineEntry;
        mChannel = channel;
        mType = type;
        mDeviceAlarm = deviceAlarm;
        notifyDataSetChanged();
    }

    /**
     * Replaces the bar-chart state and rebinds every item; mLineEntry is left unchanged. The same
     * list sharing as in setData applies.
     */
    public void setBarData(int channel, int type, String timeStr, ArrayList<BarEntry> barEntry, DeviceAlarm deviceAlarm) {
        mTimeStr = timeStr;
        mBarEntry = barEntry;
        mChannel = channel;
        mType = type;
        mDeviceAlarm = deviceAlarm;
        notifyDataSetChanged();
    }

    /**
     * Empties both lists in place rather than replacing them, then rebinds so that the charts
     * redraw without points.
     */
    public void clearData() {
        if (mLineEntry != null) {
            mLineEntry.clear();
        }
        if(mBarEntry != null){
            mBarEntry.clear();
        }
        notifyDataSetChanged();
    }

    /**
     * Holds one item's two charts, the date label, the scroll buttons and the rainfall total
     * views. Both charts are configured once here, and binding decides which one is visible.
     */
    static class DayChartViewHolder extends RecyclerView.ViewHolder{

        @BindView(R.id.line_chart)
        LineChart mLineChart;
        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        @BindView(R.id.left_scroll_btn)
        Button leftScrollBtn;
        @BindView(R.id.right_scroll_btn)
        Button rightScrollBtn;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.tv_unit)
        TextView mTvUnit;
        @BindView(R.id.ll_total)
        LinearLayout mLlTotal;
        @BindView(R.id.left_total)
        LinearLayout mLeftLay;

        DayChartViewHolder(Context context, View itemView) {
            super(itemView);
            // Must come first, because every chart call below uses the fields bound here.
            ButterKnife.bind(this, itemView);
            Matrix matrix = new Matrix();
            matrix.postScale(2f, 2f, 2f, 2f);
            mLineChart.fitScreen();
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, true);
            mLineChart.fitScreen();
            // The line chart can be dragged but not scaled, and double-tap zoom is also switched
            // off below.
            mLineChart.setScaleYEnabled(false);
            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);
            mLineChart.setScaleEnabled(false);

            Legend lineChartLegend = mLineChart.getLegend();
            lineChartLegend.setEnabled(false);

            Description lineChartDescription = mLineChart.getDescription();
            lineChartDescription.setEnabled(false);

            mLineChart.setDoubleTapToZoomEnabled(false);
            mLineChart.setDrawBorders(false);

            // The line chart hides its right axis entirely, so only the left axis shows values.
            final YAxis lineChartRightAxis = mLineChart.getAxisRight();
            lineChartRightAxis.setEnabled(false);
            lineChartRightAxis.setDrawAxisLine(false);

            final YAxis lineChartLeftAxis = mLineChart.getAxisLeft();
            lineChartLeftAxis.setDrawLabels(true);
            lineChartLeftAxis.setDrawGridLines(false);
            lineChartLeftAxis.setDrawAxisLine(true);
            lineChartLeftAxis.setTextColor(Color.WHITE);

            final XAxis xAxis = mLineChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setEnabled(true);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.WHITE);
            xAxis.enableGridDashedLine(10f, 10f, 0f);

            // The bar chart cannot be zoomed on either axis or by pinching, and its description
            // and legend are disabled.
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);
            mBarChart.getDescription().setEnabled(false);
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);

            Legend mBarLegend = mBarChart.getLegend();
            mBarLegend.setEnabled(false);

            mBarChart.setMaxVisibleValueCount(60);
            mBarChart.setPinchZoom(false);

            mBarChart.setDrawGridBackground(false);
            final XAxis barxAxis = mBarChart.getXAxis();
            barxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            barxAxis.setGranularity(1f);
            barxAxis.setLabelCount(7);
            barxAxis.setTextColor(Color.WHITE);
            barxAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            barxAxis.setDrawGridLines(false);
            barxAxis.setDrawLabels(true);
            barxAxis.setDrawAxisLine(true);

            // The left axis carries the bar chart's value labels, and the right axis draws no
            // line, grid or labels.
            final YAxis barleftAxis = mBarChart.getAxisLeft();
            barleftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            barleftAxis.setTextColor(Color.WHITE);
            barleftAxis.setDrawGridLines(false);
            barleftAxis.setAxisLineColor(Color.WHITE);

            YAxis barRight = mBarChart.getAxisRight();
            barRight.setDrawAxisLine(false);
            barRight.setDrawGridLines(false);
            lineChartRightAxis.setDrawAxisLine(false);
            barRight.setDrawLabels(false);

            Legend l = mBarChart.getLegend();
            l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l.setDrawInside(false);
            l.setForm(Legend.LegendForm.SQUARE);
            l.setFormSize(9f);
            l.setTextSize(11f);
            l.setXEntrySpace(4f);
        }
    }

    /**
     * Implemented by the host that owns the RecyclerView; onClick calls it when an item's left or
     * right button is tapped.
     */
    public interface ScrollListener {
        void scrollToLeft();
        void scrollToRight();
    }
}
