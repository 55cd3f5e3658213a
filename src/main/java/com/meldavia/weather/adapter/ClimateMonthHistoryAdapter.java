/*
 * Feeds a RecyclerView in which each item charts one month of a channel's history; item n shows
 * the month offset by -n months from time. onBindViewHolder picks the chart by type (1 to 3 on the
 * first line chart, 7 on LineChart2, any other on the bar chart) and calls one of three loaders.
 * Each loader checks an in-flight guard held in the last* fields, then a cache map keyed by
 * channel, type and range, and otherwise queries DaoHadle through RxUtil and caches the result. A
 * matching process method then builds the chart data on the main-thread scheduler, setting axes,
 * labels, alarm limit lines and data sets, and hands it to the chart. setData swaps channel and
 * type, reselects the alarm and notifies a full data change, while the arrow buttons forward to
 * the ScrollListener.
 */
package com.meldavia.weather.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Matrix;
import android.util.Log;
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
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.MyBarDataSet;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.SingletonAlarm;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.AvgUtil;
import com.meldavia.weather.utils.ClimateUtil;
import com.meldavia.weather.utils.DateUtils;
import com.meldavia.weather.utils.DoubleXValueFormatter;
import com.meldavia.weather.utils.FloatXValueFormatter;
import com.meldavia.weather.utils.LineXValueFormatter;
import com.meldavia.weather.utils.RxUtil;
import com.meldavia.weather.widget.ClimateMarkerView;
import com.meldavia.weather.widget.MyMarkerView;
import com.meldavia.weather.widget.WeekMarkerView;
import com.meldavia.weather.widget.WindMarkerView1;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the click listener of every item's two arrow buttons, so onClick must tell them apart by
 * view id.
 */
public class ClimateMonthHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {

    /**
     * Sensor history lists loaded by the two getMonthLine overloads. The keys end in "_monthline"
     * for the line chart and "_line" for the bar chart, so the two charts keep separate entries
     * for the same month.
     */
    private final Map<String, List<SensorDatas>> cacheData = new HashMap();
    /**
     * Weather lists for the LineChart2 path, under keys ending in "_preline".
     */
    private final Map<String, List<DeviceWeather>> cacheWeatherData = new HashMap();

    /**
     * Alarm whose channel and type match the current ones, chosen by setAlarm. When it is null,
     * processData draws no limit lines.
     */
    private DeviceAlarm deviceAlarm;
    /**
     * Anchor time; position 0 charts the month containing it, and later positions step away from
     * it one month each.
     */
    private long time;
    private ScrollListener listener;
    private int channel;
    private Context mContext;
    private int type;

    /**
     * Range, channel and type of the request currently querying the database, shared by all three
     * loaders and all items. A call that matches all four returns at once. setValues fills them
     * from inside a query and resetValues clears them on every outcome.
     */
    private long lastStartTime = -1;
    private long lastEndTime = -1;
    private int lastChannel = -1;
    private int lastType = 1;

    /**
     * Fields are assigned before setAlarm, because setAlarm reads channel and type.
     */
    public ClimateMonthHistoryAdapter(Context context, long time, int channel, int type, ScrollListener listener) {
        mContext = context;
        this.time = time;
        this.channel = channel;
        this.type = type;
        this.listener = listener;
        setAlarm();
    }

    /**
     * Scans the shared alarm list for an entry with both the current channel and the current type.
     * If several match, the last one wins. A null list or no match leaves deviceAlarm null.
     */
    private void setAlarm() {
        deviceAlarm = null;
        List<DeviceAlarm> deviceAlarmlist = SingletonAlarm.getInstance().getDeviceAlarms();
        if (deviceAlarmlist != null) {
            for (int i = 0; i < deviceAlarmlist.size(); i++) {
                if (channel == deviceAlarmlist.get(i).getChannel()) {
                    if (type == deviceAlarmlist.get(i).getType())
                        deviceAlarm = deviceAlarmlist.get(i);
                }
            }
        }
    }

    /**
     * There is only one view type. The holder's constructor configures all three charts, so every
     * item carries all of them and binding only toggles which one is visible.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.climate_item, parent, false);
        return new DayChartViewHolder(view, mContext);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This keeps RecyclerView from putting the holder in its recycled pool, where it could be
        // rebound to another month with the previous chart data still set on it.
        holder.setIsRecyclable(false);//关闭复用机制
        final DayChartViewHolder viewHolder = (DayChartViewHolder) holder;
        // Month start for this item, offset by -position months from time. The end is taken from
        // that start, so both bounds come from the same month.
        final long monthStartDay = TimeUtils.getMonthStartDay(time, -position);
        final long monthEndDay = TimeUtils.getMonthEndTime(monthStartDay);
        viewHolder.dateTv.setText(TimeUtils.millis2String(monthStartDay, "yyyy - MM"));
        // The side panel shows only for types 1 and 2.
        if (this.type == 1 || this.type == 2) {
            viewHolder.mLeftLay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLeftLay.setVisibility(View.GONE);
        }
        // Both buttons share this adapter as their listener. onClick routes each click by view id
        // to scrollToLeft or scrollToRight.
        viewHolder.leftScrollBtn.setOnClickListener(this);
        viewHolder.rightScrollBtn.setOnClickListener(this);

        // Types 1 to 3 use mLineChart, type 7 uses mLineChart2, and every other type, including 4,
        // uses the bar chart. The unused charts are set to GONE.
        if (this.type == 1 || this.type == 2 || this.type == 3) {
            if (this.type == 3) {
                WindMarkerView1 mv = new WindMarkerView1(mContext, R.layout.view_wind_marker1, 2);
                mv.setChartView(viewHolder.mLineChart); // For bounds control
                viewHolder.mLineChart.setMarker(mv); // Set the marker to the chart
            } else {
                WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 2, this.type);
                mv.setChartView(viewHolder.mLineChart); // For bounds control
                viewHolder.mLineChart.setMarker(mv); // Set the marker to the chart
            }


            viewHolder.mLineChart.setVisibility(View.VISIBLE);
            viewHolder.mLineChart2.setVisibility(View.GONE);
            viewHolder.mBarChart.setVisibility(View.GONE);
            // The holder's preconfigured highSet and lowSet are passed in, so the first draw of
            // this chart takes their colours and modes.
            getMonthLine(viewHolder.mLineChart, mContext, monthStartDay, monthEndDay, channel, type, viewHolder.highSet, viewHolder.lowSet);
        } else if (this.type == 7) {

            viewHolder.mLineChart.setVisibility(View.GONE);
            viewHolder.mLineChart2.setVisibility(View.VISIBLE);
            viewHolder.mBarChart.setVisibility(View.GONE);
            MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, this.type, 3);
            mv.setChartView(viewHolder.mLineChart2); // For bounds control
            viewHolder.mLineChart2.setMarker(mv); // Set the marker to the chart

            // Type 7 loads weather records instead of sensor data, and uses its own cache map.
            getPreLine(viewHolder.mLineChart2, mContext, monthStartDay, monthEndDay, channel, type);
        } else {
            viewHolder.mLineChart.setVisibility(View.GONE);
            viewHolder.mLineChart2.setVisibility(View.GONE);
            viewHolder.mBarChart.setVisibility(View.VISIBLE);
            // Type 4 gets ClimateMarkerView. Every other bar type gets the same WeekMarkerView
            // used by the line types.
            if (this.type == 4) {
                ClimateMarkerView mv = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 2, this.type);
                mv.setChartView(viewHolder.mBarChart); // For bounds control
                viewHolder.mBarChart.setMarker(mv); // Set the marker to the chart
            } else {
                WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 2, this.type);
                mv.setChartView(viewHolder.mBarChart); // For bounds control
                viewHolder.mBarChart.setMarker(mv); // Set the marker to the chart
            }
            // The bar overload also takes the holder, because type 4 writes a monthly total into
            // the holder's total views.
            getMonthLine(viewHolder, viewHolder.mBarChart, mContext, monthStartDay, monthEndDay, channel, type);
        }
    }

    /**
     * Called from inside a query, so the guard covers a request only once that query step has
     * started.
     */
    private void setValues(long start, long end, int channel, int type) {
        this.lastStartTime = start;
        this.lastEndTime = end;
        this.lastChannel = channel;
        this.lastType = type;
    }

    /**
     * Sets lastType to -1, unlike its initial value of 1. The unset start and end of -1 still keep
     * the guard from matching.
     */
    private void resetValues() {
        this.lastStartTime = -1;
        this.lastEndTime = -1;
        this.lastChannel = -1;
        this.lastType = -1;
    }


    /**
     * Order per call: return if this exact request is in flight, redraw from cache if present,
     * otherwise query and cache. The existing chart's data sets are reused by processData, so
     * repeated calls update values in place.
     */
    public void getMonthLine(LineChart mChart, final Context mContext, final long
            startTime, final long endTime, final int channel, final int type, final LineDataSet highSet, final LineDataSet lowSet) {
        if (this.lastStartTime == startTime && this.lastEndTime == endTime && this.lastChannel == channel && this.lastType == type) {
            Log.i("ClimateMonthHistoryAdapter", "dev 按月 时间相同 retrun --- type:" + type);
            return;
        }
        // Type and start time are joined with no separator. For example, channel 2, type 1, start
        // 1000 and end 2000 give "2_11000_2000_monthline".
        final String key = channel + "_" + type + startTime + "_" + endTime + "_monthline";
        // A key that maps to null counts as a miss and falls through to a fresh query.
        if (cacheData.containsKey(key)) {
            List<SensorDatas> sensorDatases = cacheData.get(key);
            if (sensorDatases != null) {
                processData(mChart, mContext, startTime, endTime, channel, type, highSet, lowSet, sensorDatases);
                Log.i("ClimateMonthHistoryAdapter", "dev 按月 缓存数据 retrun --- type:" + type);
                return;
            }
        }

        // The query step is scheduled with Schedulers.newThread(). The three response callbacks
        // each clear the guard, so a failed or empty load can be retried by the next bind.
        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<SensorDatas>>() {
            @Override
            public List<SensorDatas> doAction() {
                // Marks the request before querying, so an identical bind arriving during the
                // query returns early.
                setValues(startTime, endTime, channel, type);
                List<SensorDatas> histories = DaoHadle.getMontheather(startTime, endTime, channel, type);
                return histories;
            }

            @Override
            public void reponseAction(List<SensorDatas> sensorDatases) {
                // The guard is cleared before caching, so a later identical request reaches the
                // cache check instead of being dropped.
                resetValues();
                // The list is stored under the key built above, so rebinding this month redraws
                // without a database query.
                cacheData.put(key, sensorDatases);
                processData(mChart, mContext, startTime, endTime, channel, type, highSet, lowSet, sensorDatases);
            }

            @Override
            public void reponseDataNull() {
                resetValues();
            }

            @Override
            public void reponseError(Throwable e) {
                resetValues();
            }
        });
    }

    /**
     * Builds the LineData and applies it to the chart on the main thread. It
     * also rewrites axis ranges, limit lines and data sets of mChart on every call.
     */
    private void processData(final LineChart mChart, final Context mContext, final long startTime, final long endTime, final int channel, final int type, final LineDataSet highSet, final LineDataSet lowSet, List<SensorDatas> sensorDatases) {
        Observable.just(sensorDatases)
                .subscribeOn(AndroidScheduler.mainThread()) // the map changes the chart's axes and sets
                .map(histories -> {
                    // Passes true only when the temperature preference is true and type is 1.
                    // Every other type receives false, whatever the preference says.
                    Boolean isCelsius = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                    if (isCelsius && !(type == 1)) {
                        isCelsius = false;
                    }
                    // Both lists are built over the same start and end, so their X values line up
                    // on the day axis set below.
                    ArrayList<Entry> max = AvgUtil.initHistoryMonthMaxEntry(mContext, histories, startTime, endTime, isCelsius, type);
                    final ArrayList<Entry> min = AvgUtil.initHistoryMonthMinEntry(mContext, histories, startTime, endTime, isCelsius, type);
                    final YAxis rightAxis = mChart.getAxisRight();

                    final YAxis leftAxis = mChart.getAxisLeft();
                    // Exactly two Y labels are forced. 50 percent extra space above and below
                    // keeps the lines away from the chart edges unless an explicit axis range is
                    // set later.
                    leftAxis.setLabelCount(2, true);
                    leftAxis.setSpaceTop(50);
                    leftAxis.setSpaceBottom(50);
                    rightAxis.setSpaceTop(50);
                    rightAxis.setSpaceBottom(50);
                    // The X axis counts whole days since the epoch rather than milliseconds. For
                    // example, a start of 1,641,600,000,000 ms gives 19000.
                    long monthStart = TimeUnit.MILLISECONDS.toDays(startTime);
                    long monthEnd = TimeUnit.MILLISECONDS.toDays(endTime);
                    final XAxis xAxis = mChart.getXAxis();
                    xAxis.setAxisMaximum(monthEnd);
                    xAxis.setAxisMinimum(monthStart);
                    // The label count follows the month length of 28 to 31 days. Any other value
                    // from getMonthMaxDay leaves the previous count in place.
                    if (TimeUtils.getMonthMaxDay(startTime) == 28) {
                        xAxis.setLabelCount(28, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 29) {
                        xAxis.setLabelCount(29, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 30) {
                        xAxis.setLabelCount(30, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 31) {
                        xAxis.setLabelCount(31, true);
                    }
                    // Converts a day value back to milliseconds and reads its day of month. Only
                    // multiples of 5 are printed, so day 10 shows "10" while days 12 and 31 show
                    // blank. A parse failure also gives blank.
                    xAxis.setValueFormatter((value, axis) -> {
                        try {
                            String data = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value), "dd");
                            int i = Integer.parseInt(data);
                            if (i % 5 == 0) {
                                return "" + i;
                            }
                            return "";
                        } catch (Exception e) {
                            return "";
                        }
                    });

                    // Limit lines are added only when an alarm is selected and the month has at
                    // least one record. Alarm mode 0 adds none.
                    if (deviceAlarm != null && histories.size() > 0) {//设置报警线条
                        LimitLine limitLine;
                        if (deviceAlarm.getAlarmMode() != 0) {
                            limitLine = new LimitLine(deviceAlarm.getHight(mContext, type));
                            limitLine.setLineWidth(0.8f);
                            limitLine.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                            // The top of the axis is the larger of the alarm high and the data
                            // maximum, plus 2. With a high of 30 and a data maximum of 25 it is
                            // 32; with a data maximum of 35 it is 37.
                            if (deviceAlarm.getHight(mContext, type) > AvgUtil.getYmax(max, type)) {
                                rightAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2f);
                                leftAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2f);
                            } else {
                                leftAxis.setAxisMaximum(AvgUtil.getYmax(max, type) + 2f);
                                rightAxis.setAxisMaximum(AvgUtil.getYmax(max, type) + 2f);
                            }

                            limitLine.enableDashedLine(2f, 2f, 2f);
                            leftAxis.addLimitLine(limitLine);

                            // Type 3 gets no low line. For type 7 the low line is built but never
                            // added to the axis.
                            if (type != 3) {
                                limitLine = new LimitLine(deviceAlarm.getLow(mContext, type));
                                limitLine.setLineWidth(0.8f);
                                limitLine.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                                limitLine.enableDashedLine(2f, 2f, 2f);
                                if (type != 7) {
                                    leftAxis.addLimitLine(limitLine);
                                    // The bottom of the axis is the smaller of the alarm low and
                                    // the data minimum, minus 2. With a low of 5 and a data
                                    // minimum of 8 it is 3.
                                    if (deviceAlarm.getLow(mContext, type) < AvgUtil.getYmin(min)) {
                                        leftAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2f);
                                        rightAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2f);
                                    } else {
                                        leftAxis.setAxisMinimum(AvgUtil.getYmin(min) - 2f);
                                        rightAxis.setAxisMinimum(AvgUtil.getYmin(min) - 2f);
                                    }
                                }
                            }
                        }
                    }

                    // Type 3 pins both axes to start at 0 when both lists have entries. This runs
                    // after the alarm block, so it replaces any minimum set there.
                    if (type == 3) {
                        if (max.size() > 0 && min.size() > 0) {
                            leftAxis.setAxisMinimum(0f);
                            rightAxis.setAxisMinimum(0f);
                        }
                    }

                    LineDataSet set2;
                    LineDataSet set1;
                    // When the chart already holds data, the set at index 0 takes the max values
                    // and the set at index 1 takes the min values in place. Otherwise the holder's
                    // styled sets are filled.
                    if (mChart.getData() != null &&
                            ((LineData) mChart.getData()).getDataSetCount() > 0) {
                        set2 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                        set2.setValues(max);
                        set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(1);
                        set1.setValues(min);
                        ((LineData) mChart.getData()).notifyDataChanged();
                        mChart.notifyDataSetChanged();
                    } else {
                        set2 = highSet;
                        set2.setValues(max);
                        set1 = lowSet;
                        set1.setValues(min);
                    }
                    // Types 1 and 3 format values with DoubleXValueFormatter, and the other types
                    // use LineXValueFormatter. Type 7 keeps whatever formatter its sets already
                    // have.
                    if (type != 7) {

                        if (type == 1) {
                            set2.setValueFormatter(new DoubleXValueFormatter());
                            set1.setValueFormatter(new DoubleXValueFormatter());
                        } else if (type == 3) {
                            set2.setValueFormatter(new DoubleXValueFormatter());
                            set1.setValueFormatter(new DoubleXValueFormatter());
                        } else {
                            set2.setValueFormatter(new LineXValueFormatter());
                            set1.setValueFormatter(new LineXValueFormatter());
                        }
                    }
                    // A fresh LineData receives only non-empty sets, so an empty month produces
                    // data with no sets.
                    LineData data = new LineData();
                    if (max.size() > 0) {
                        data.addDataSet(set2);
                    }
                    // The min set is never added for type 3, so that chart shows only the max
                    // line.
                    if (min.size() > 0 && type != 3) {
                        data.addDataSet(set1);
                    }
                    return data;
                })
                .observeOn(AndroidScheduler.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<LineData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LineData lineData) {
                        // Data is set even when it has no sets. In that case the chart shows the
                        // no-data text in gray.
                        mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                        mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                        mChart.setDrawBorders(false);
                        mChart.setData(lineData);
                        mChart.animateY(2000);
                        mChart.notifyDataSetChanged();
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // An exception thrown while building the data ends the stream, and its
                        // message is shown as a toast.
                        ToastUtil.show(e.getMessage(), mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * This is the bar-chart variant of the line loader above, with the same guard, cache, query
     * and reset steps. It differs in the "_line" key suffix and in handing off to
     * processMonthLine.
     */
    public void getMonthLine(DayChartViewHolder viewHolder, BarChart mChart, final Context mContext, final long
            startTime, final long endTime, final int channel, final int type) {

        if (this.lastStartTime == startTime && this.lastEndTime == endTime && this.lastChannel == channel && this.lastType == type) {
            Log.i("ClimateMonthHistoryAdapter", "dev 按月 时间相同 retrun --- type:" + type);
            return;
        }
        // Same key layout as the line variant, ending in "_line".
        final String key = channel + "_" + type + startTime + "_" + endTime + "_line";
        if (cacheData.containsKey(key)) {
            List<SensorDatas> sensorDatases = cacheData.get(key);
            if (sensorDatases != null) {
                processMonthLine(viewHolder, mChart, mContext, startTime, endTime, channel, type, sensorDatases);
                Log.i("ClimateMonthHistoryAdapter", "dev 按月 缓存数据 retrun --- type:" + type);
                return;
            }
        }

        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<SensorDatas>>() {
            @Override
            public List<SensorDatas> doAction() {
                setValues(startTime, endTime, channel, type);
                List<SensorDatas> histories = DaoHadle.getMontheather(startTime, endTime, channel, type);
                return histories;
            }

            @Override
            public void reponseAction(List<SensorDatas> sensorDatases) {
                resetValues();
                cacheData.put(key, sensorDatases);
                processMonthLine(viewHolder, mChart, mContext, startTime, endTime, channel, type, sensorDatases);
            }

            @Override
            public void reponseDataNull() {
                resetValues();
            }

            @Override
            public void reponseError(Throwable e) {
                resetValues();
            }
        });
    }

    /**
     * Builds BarData and applies it on the main thread. Type 4 shows one bar set
     * plus a total. Other types show a max set and a min set.
     */
    private void processMonthLine(DayChartViewHolder viewHolder, BarChart mChart, Context mContext, long startTime, long endTime, int channel, int type, List<SensorDatas> sensorDatases) {
        Observable.just(sensorDatases)
                .subscribeOn(AndroidScheduler.mainThread()) // the map changes the chart's axes and sets
                .map(histories -> {
                    Boolean isCelsius = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                    if (isCelsius && !(type == 1)) {
                        isCelsius = false;
                    }
                    ArrayList<BarEntry> max;
                    ArrayList<BarEntry> min;
                    if (type == 4) {
                        max = AvgUtil.initHistoryMonthMaxBarEntry(histories, mContext, startTime, endTime, isCelsius, type);
                        min = AvgUtil.initHistoryMonthMinBarEntry(histories, mContext, startTime, endTime, isCelsius, type);
                    } else {

                        max = AvgUtil.initHistoryMonthMaxBarEntry(histories, mContext, startTime, endTime, isCelsius, type);
                        min = AvgUtil.initHistoryMonthMinBarEntry(histories, mContext, startTime, endTime, isCelsius, type);
                    }

                    YAxis rightAxis = mChart.getAxisRight();
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setLabelCount(2, true);

                    // Both axes start at 0. Type 4 takes its top from ClimateUtil.getRainMax, and
                    // every other type takes it from ClimateUtil.getUVLevelMax over the max
                    // entries.
                    if (type == 4) {
                        rightAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, max));
                        rightAxis.setAxisMinimum(0);
                        leftAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, max));
                        leftAxis.setAxisMinimum(0);
                    } else {
                        rightAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(max));
                        rightAxis.setAxisMinimum(0);
                        leftAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(max));
                        leftAxis.setAxisMinimum(0);
                    }
                    // Same day-based X range as processData, with milliseconds converted to whole
                    // days.
                    mChart.getXAxis().setAxisMinimum(TimeUnit.MILLISECONDS.toDays(startTime));
                    mChart.getXAxis().setAxisMaximum(TimeUnit.MILLISECONDS.toDays(endTime));
                    if (TimeUtils.getMonthMaxDay(startTime) == 28) {
                        mChart.getXAxis().setLabelCount(28, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 29) {
                        mChart.getXAxis().setLabelCount(29, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 30) {
                        mChart.getXAxis().setLabelCount(30, true);
                    } else if (TimeUtils.getMonthMaxDay(startTime) == 31) {
                        mChart.getXAxis().setLabelCount(31, true);
                    }
                    // This replaces the holder's every-3rd-day formatter with the every-5th-day
                    // one once data arrives.
                    mChart.getXAxis().setValueFormatter((value, axis) -> {
                        try {
                            String data = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value), "dd");
                            int i = Integer.parseInt(data);
                            if (i % 5 == 0) {
                                return "" + i;
                            }
                            return "";
                        } catch (Exception e) {
                            return "";
                        }
                    });


                    MyBarDataSet set1;
                    MyBarDataSet set2 = null;
                    // When the chart already has data, type 4 refreshes only set 0. Other types
                    // refresh sets 0 and 1 with max and min.
                    if (mChart.getData() != null &&
                            ((BarData) mChart.getData()).getDataSetCount() > 0) {
                        if (type == 4) {
                            set1 = (MyBarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
                            set1.setValues(max);
                        } else {
                            set1 = (MyBarDataSet) ((BarData) mChart.getData()).getDataSetByIndex(0);
                            set1.setValues(max);
                            set2 = (MyBarDataSet) mChart.getBarData().getDataSetByIndex(1);
                            set2.setValues(min);
                        }
                    } else {
                        if (type == 4) {
                            // Type 4 builds a single set. Its total is computed only on this first
                            // build and not when existing sets are refreshed. The cast requires
                            // mContext to be an Activity.
                            set1 = new MyBarDataSet(max, "");
                            // The formatter is chosen by comparing the stored "rain volume"
                            // preference with the R.string.mmh text. A match uses
                            // DoubleXValueFormatter and anything else uses FloatXValueFormatter.
                            if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {
                                set1.setValueFormatter(new DoubleXValueFormatter());//显示加一位小数点的value
                            } else {
                                set1.setValueFormatter(new FloatXValueFormatter());
                            }
                            ((Activity) mContext).runOnUiThread(() -> {
                                // Sums the Y values of the max bars, then rounds to one decimal
                                // with HALF_UP. For example, 12.25 plus 3.0 is 15.25, which is
                                // shown as 15.3.
                                float total = 0;
                                for (int i = 0; i < max.size(); i++) {
                                    total += max.get(i).getY();
                                }
                                BigDecimal b = new BigDecimal(total);
                                float a = b.setScale(1, RoundingMode.HALF_UP).floatValue();
                                viewHolder.mLlTotal.setVisibility(View.VISIBLE);
                                viewHolder.mTvTotal.setText(String.valueOf(a));
                                viewHolder.mTvUnit.setText(SharedPreUtils.getString(mContext, "rain volume"));
                            });
                        } else {
                            // Other types build a max set and a min set. Both cycle through the
                            // same five colours, and both have values hidden.
                            set1 = new MyBarDataSet(max, "");
                            set2 = new MyBarDataSet(min, "");
                            set2.setValueFormatter(new LineXValueFormatter());
                            set1.setColors(ContextCompat.getColor(mContext, R.color.color_63e),
                                    ContextCompat.getColor(mContext, R.color.color_low),
                                    ContextCompat.getColor(mContext, R.color.btn_confirm_color),
                                    ContextCompat.getColor(mContext, R.color.color_purple),
                                    ContextCompat.getColor(mContext, R.color.red_41));
                            set2.setColors(ContextCompat.getColor(mContext, R.color.color_63e),
                                    ContextCompat.getColor(mContext, R.color.color_low),
                                    ContextCompat.getColor(mContext, R.color.btn_confirm_color),
                                    ContextCompat.getColor(mContext, R.color.color_purple),
                                    ContextCompat.getColor(mContext, R.color.red_41));
                            set2.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                            set2.setBarBorderWidth(0.5f);
                            set1.setValueFormatter(new LineXValueFormatter());
                            set2.setDrawValues(false);
                        }
                    }


                    // Applied on both paths, so a reused set 0 also ends with values hidden and a
                    // 0.5 black border.
                    set1.setDrawValues(false);
                    set1.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                    set1.setBarBorderWidth(0.5f);
                    // A fresh BarData is filled from the sets above in max-then-min order,
                    // matching the indexes read back at the reuse step.
                    BarData data = new BarData();
                    if (max.size() > 0) {
                        data.addDataSet(set1);
                    }
                    if (min.size() > 0) {
                        data.addDataSet(set2);
                    }
                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.WHITE);

                    return data;
                })
                .observeOn(AndroidScheduler.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<BarData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BarData barData) {
                        // Empty data leaves the chart untouched, unlike the line paths, which
                        // always set data.
                        if (barData.getDataSetCount() > 0) {
                            mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                            mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                            mChart.setDrawBorders(false);
                            mChart.setData(barData);
                            mChart.animateY(2000);
                            mChart.notifyDataSetChanged();
                            mChart.invalidate();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage(), mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Loader for the type 7 chart. It follows the same guard, cache and query order, but uses
     * cacheWeatherData and DaoHadle.getMonthWeather.
     */
    public void getPreLine(LineChart2 mChart, final Context mContext, final long
            startTime, final long endTime, final int channel, final int type) {
        if (this.lastStartTime == startTime && this.lastEndTime == endTime && this.lastChannel == channel && this.lastType == type) {
            Log.i("ClimateMonthHistoryAdapter", "dev 按月 时间相同 retrun --- type:" + type);
            return;
        }
        // Same key layout as the other loaders, ending in "_preline", in a separate map because
        // the element type differs.
        final String key = channel + "_" + type + startTime + "_" + endTime + "_preline";
        if (cacheWeatherData.containsKey(key)) {
            List<DeviceWeather> weatherData = cacheWeatherData.get(key);
            if (weatherData != null) {
                processPreLine(mChart, mContext, startTime, endTime, channel, type, weatherData);
                Log.i("ClimateMonthHistoryAdapter", "dev 按月 缓存数据 retrun --- type:" + type);
                return;
            }
        }
        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<DeviceWeather>>() {
            @Override
            public List<DeviceWeather> doAction() {
                // The guard is shared with the sensor loaders, so a weather request in flight
                // blocks only an identical range, channel and type.
                setValues(startTime, endTime, channel, type);
                List<DeviceWeather> list = DaoHadle.getMonthWeather(startTime, endTime, channel, type);
                return list;
            }

            @Override
            public void reponseAction(List<DeviceWeather> weather) {
                resetValues();
                cacheWeatherData.put(key, weather);
                processPreLine(mChart, mContext, startTime, endTime, channel, type, weather);
            }

            @Override
            public void reponseDataNull() {
                resetValues();
            }

            @Override
            public void reponseError(Throwable e) {
                resetValues();
            }
        });
    }

    private void processPreLine(LineChart2 mChart, Context mContext, final long startTime, final long endTime, int channel, int type, List<DeviceWeather> weather) {
        Observable.just(weather)
                .subscribeOn(AndroidScheduler.mainThread()) // the map changes the chart's axes and sets
                .map(histories -> {
                    // Formatting to "yyyy-MM-dd" and parsing back truncates startTime to the start
                    // of its day.
                    long start = DateUtils.getStringToDate(TimeUtils.millis2String(startTime, "yyyy-MM-dd"), "yyyy-MM-dd");
                    // The end is the start of endTime's day plus 86,400,000 ms (one day). For
                    // example, the 31st at 23:59 becomes midnight on the 1st of the next month.
                    long end = DateUtils.getStringToDate(TimeUtils.millis2String(endTime, "yyyy-MM-dd"), "yyyy-MM-dd") + 24 * 60 * 60 * 1000;
                    // Unlike the other two charts, this X axis is in milliseconds, so the axis
                    // bounds and the formatter below use raw times.
                    ArrayList<Entry> max = AvgUtil.initHistoryWeekPresenter(weather, startTime, endTime, mContext);

                    YAxis rightAxis = mChart.getAxisRight();
                    SharedPreUtils.getString(mContext, "pressure unit");

                    // The right axis spans the data's minimum to maximum. The left axis keeps two
                    // forced labels and 50 percent padding.
                    rightAxis.setAxisMaximum(AvgUtil.getYmax(max, type) + 0);
                    rightAxis.setAxisMinimum(AvgUtil.getYmin(max));

                    rightAxis.setSpaceTop(50);
                    rightAxis.setSpaceBottom(50);
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setLabelCount(2, true);

                    leftAxis.setSpaceTop(50);
                    leftAxis.setSpaceBottom(50);

                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
                    xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
                    xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
                    xAxis.setAxisMinimum(start);
                    xAxis.setAxisMaximum(end);
                    // Always 31 labels, whatever the month length.
                    xAxis.setLabelCount(31, true);
                    // Reads the value directly as milliseconds, with no day conversion. It prints
                    // only days of month that are multiples of 5.
                    xAxis.setValueFormatter((value, axis) -> {
                        try {
                            String data = TimeUtils.millis2String((long) value, "dd");
                            int i = Integer.parseInt(data);
                            if (i % 5 == 0) {
                                return "" + i;
                            }
                            return "";
                        } catch (Exception e) {
                            return "";
                        }
                    });
                    LineDataSet set1;
                    // Set 0 of existing data is updated in place. Otherwise a new white, filled,
                    // curved set is built here, since the holder's highSet2 and lowSet2 are not
                    // passed in.
                    if (mChart.getData() != null &&
                            ((LineData) mChart.getData()).getDataSetCount() > 0) {
                        set1 = (LineDataSet) ((LineData) mChart.getData()).getDataSetByIndex(0);
                        set1.setValues(max);
                        ((LineData) mChart.getData()).notifyDataChanged();
                        mChart.notifyDataSetChanged();
                    } else {
                        set1 = new LineDataSet(max, "month Data");
                        set1.setCircleColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_low)});
                        set1.setDrawCircles(true);
                        set1.setDrawVerticalHighlightIndicator(true);
                        set1.setDrawHorizontalHighlightIndicator(false);
                        set1.setDrawValues(false);
                        set1.setColors(new int[]{Color.WHITE});
                        set1.setDrawFilled(true);
                        set1.setValueTextColor(Color.WHITE);
                        set1.setValueTextSize(7f);
                        set1.setFillColor(Color.WHITE);
                        set1.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
                        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    }

                    // A month with no entries yields data with no sets.
                    LineData data = new LineData();
                    if (max.size() > 0) {
                        data.addDataSet(set1);
                    }
                    return data;
                })
                .observeOn(AndroidScheduler.mainThread()) // 指定 Subscriber 的回调发生在主线程
                .subscribe(new Observer<LineData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(LineData lineData) {
                        // Data is always set, so an empty month shows the gray no-data text.
                        mChart.setNoDataTextColor(ContextCompat.getColor(mContext, R.color.gray_80));
                        mChart.setNoDataText(mContext.getString(R.string.No_chart_data_available));
                        mChart.setData(lineData);
                        mChart.animateY(2000);
                        mChart.notifyDataSetChanged();
                        mChart.invalidate();
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtil.show(e.getMessage(), mContext);
                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }

    /**
     * Cache keys include channel and type, so data loaded before a switch stays cached and is
     * reused when switching back.
     */
    public void setData(int channel, int type) {
        this.channel = channel;
        this.type = type;
        setAlarm();
        // The full data change rebinds every visible item, which reloads each month through the
        // loaders.
        notifyDataSetChanged();
    }

    /**
     * Both arrow buttons of every item route here; any other view id is ignored.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.left_scroll_btn:
                listener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                listener.scrollToRight();
                break;
        }
    }


    /**
     * Reports Integer.MAX_VALUE items, so the list can go back month after month with no end. Each
     * bind computes its own month from the position.
     */
    @Override
    public int getItemCount() {
        return Integer.MAX_VALUE;
    }


    /**
     * Holds one item's three charts and its total views. The constructor gives each chart fixed
     * styling once, and binding only swaps data and visibility.
     */
    static class DayChartViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.line_chart)
        LineChart mLineChart;
        @BindView(R.id.line_chart2)
        LineChart2 mLineChart2;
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
        /**
         * Styled data sets handed to getMonthLine for the first draw of mLineChart. After that,
         * processData reuses the chart's own sets.
         */
        private LineDataSet highSet = null;
        private LineDataSet lowSet = null;

        private LineDataSet highSet2 = null;
        private LineDataSet lowSet2 = null;

        /**
         * ButterKnife.bind must run first, because every chart field used below is filled by it.
         */
        DayChartViewHolder(View view, Context mContext) {
            super(view);
            ButterKnife.bind(this, view);

            // Scales X by 2 and Y by 1 about point (2, 1). It is applied to each line chart's
            // viewport between two fitScreen calls.
            Matrix matrix = new Matrix();
            matrix.postScale(2f, 1f, 2f, 1f);

            mLineChart.fitScreen();
            // The pan refresh ， false will invalidate without refresh , true will refresh
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, true);
            mLineChart.fitScreen();
            mLineChart.setScaleYEnabled(false);

            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);// Whether the chart can be streamed
            mLineChart.setNoDataText("");
            mLineChart.setScaleEnabled(false);// You can scale chart by zooming two fingers
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);// Double -click screen zoom

            final YAxis leftAxis = mLineChart.getAxisLeft();
            final YAxis rightAxis = mLineChart.getAxisRight();

            leftAxis.setEnabled(true);
            leftAxis.setDrawGridLines(false);//无背景网格线
            leftAxis.setTextColor(Color.WHITE);
            leftAxis.setDrawAxisLine(true);
            rightAxis.setEnabled(false);
            rightAxis.setDrawAxisLine(false);
            final XAxis xAxis = mLineChart.getXAxis();
            xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawGridLines(false);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setLabelCount(7, true);
            // Until processData installs its every-5th-day formatter, the X labels are blank.
            xAxis.setValueFormatter((value, axis) -> {
                return "";
            });

            // setDrawCircles(true) further down overrides the false set here, so the max line
            // draws white circles.
            highSet = new LineDataSet(null, "week Data");
            highSet.setDrawCircles(false);
            highSet.setDrawHorizontalHighlightIndicator(false);
            highSet.setDrawValues(false);
            highSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            highSet.setDrawCircles(true);
            highSet.setCircleColor(Color.WHITE);
            highSet.setDrawFilled(false);
            highSet.setValueTextColor(Color.WHITE);
            highSet.setValueTextSize(10f);
            highSet.setDrawVerticalHighlightIndicator(true);
            highSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            highSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            // Styled like highSet but in the low colour, with the same later override that turns
            // circles on.
            lowSet = new LineDataSet(null, "week Data");
            lowSet.setDrawCircles(false);
            lowSet.setDrawVerticalHighlightIndicator(true);
            lowSet.setDrawHorizontalHighlightIndicator(false);
            lowSet.setDrawValues(false);
            lowSet.setValueOffset(true);
            lowSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_low), mContext.getResources().getColor(R.color.color_low)});
            lowSet.setDrawCircles(true);
            lowSet.setCircleColor(Color.WHITE);
            lowSet.setDrawFilled(false);
            lowSet.setValueTextColor(Color.WHITE);
            lowSet.setValueTextSize(10f);
            lowSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            lowSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            mLineChart.fitScreen();
            // The pan refresh ， false will invalidate without refresh , true will refresh
            mLineChart.getViewPortHandler().refresh(matrix, mLineChart, true);
            mLineChart.fitScreen();
            mLineChart.setScaleYEnabled(false);

            mLineChart.setTouchEnabled(true);
            mLineChart.setDragEnabled(true);// Whether the chart can be streamed
            mLineChart.setScaleEnabled(false);
            mLineChart.getLegend().setEnabled(false);
            mLineChart.getDescription().setEnabled(false);
            mLineChart.setDoubleTapToZoomEnabled(false);// Double -click screen zoom
            mLineChart.setDrawBorders(false);

            //LineChart2
            mLineChart2.fitScreen();
            // The pan refresh ， false will invalidate without refresh , true will refresh
            mLineChart2.getViewPortHandler().refresh(matrix, mLineChart2, true);
            mLineChart2.fitScreen();
            mLineChart2.setScaleYEnabled(false);

            mLineChart2.setTouchEnabled(true);
            mLineChart2.setDragEnabled(true);// Whether the chart can be streamed
            mLineChart2.setNoDataText("");
            mLineChart2.setScaleEnabled(false);// You can scale chart by zooming two fingers
            mLineChart2.getLegend().setEnabled(false);
            mLineChart2.getDescription().setEnabled(false);
            mLineChart2.setDoubleTapToZoomEnabled(false);// Double -click screen zoom

            final YAxis leftAxis2 = mLineChart2.getAxisLeft();
            final YAxis rightAxis2 = mLineChart2.getAxisRight();

            leftAxis2.setEnabled(true);
            leftAxis2.setDrawGridLines(false);//无背景网格线
            leftAxis2.setTextColor(Color.WHITE);
            leftAxis2.setDrawAxisLine(true);
            rightAxis2.setEnabled(false);
            rightAxis2.setDrawAxisLine(false);
            final XAxis xAxis2 = mLineChart2.getXAxis();
            xAxis2.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis2.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis2.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis2.setDrawGridLines(false);
            xAxis2.setDrawLabels(true);
            xAxis2.setDrawAxisLine(true);
            xAxis2.setLabelCount(7, true);

            highSet2 = new LineDataSet(null, "week Data");
            highSet2.setDrawCircles(false);
            highSet2.setDrawHorizontalHighlightIndicator(false);
            highSet2.setDrawValues(true);
            highSet2.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            highSet2.setDrawCircles(true);
            highSet2.setCircleColor(Color.WHITE);
            highSet2.setDrawFilled(false);
            highSet2.setValueTextColor(Color.WHITE);
            highSet2.setValueTextSize(10f);
            highSet2.setDrawVerticalHighlightIndicator(false);
            highSet2.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
            highSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            lowSet2 = new LineDataSet(null, "week Data");
            lowSet2.setDrawCircles(false);
            lowSet2.setDrawVerticalHighlightIndicator(false);
            lowSet2.setDrawHorizontalHighlightIndicator(false);
            lowSet2.setDrawValues(true);
            lowSet2.setValueOffset(true);
            lowSet2.setColors(new int[]{mContext.getResources().getColor(R.color.color_low), mContext.getResources().getColor(R.color.color_low)});
            lowSet2.setDrawCircles(true);
            lowSet2.setCircleColor(Color.WHITE);
            lowSet2.setDrawFilled(false);
            lowSet2.setValueTextColor(Color.WHITE);
            lowSet2.setValueTextSize(10f);
            lowSet2.setHighLightColor(mContext.getResources().getColor(R.color.gray_808080));
            lowSet2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);

            mLineChart2.fitScreen();
            // The pan refresh ， false will invalidate without refresh , true will refresh
            mLineChart2.getViewPortHandler().refresh(matrix, mLineChart2, true);
            mLineChart2.fitScreen();
            mLineChart2.setScaleYEnabled(false);

            mLineChart2.setTouchEnabled(true);
            mLineChart2.setDragEnabled(true);// Whether the chart can be streamed
            mLineChart2.setScaleEnabled(false);
            mLineChart2.getLegend().setEnabled(false);
            mLineChart2.getDescription().setEnabled(false);
            mLineChart2.setDoubleTapToZoomEnabled(false);// Double -click screen zoom
            mLineChart2.setDrawBorders(false);


            // The bar chart has scaling off in both directions, pinch zoom off, and the legend and
            // description hidden.
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);
            mBarChart.getDescription().setEnabled(false);
            // scaling can now only be done on x- and y-axis separately
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);
            mBarChart.getLegend().setEnabled(false);

            mBarChart.setMaxVisibleValueCount(60);
            mBarChart.setPinchZoom(false);
            // disable 2D-gridding background
            mBarChart.setDrawGridBackground(false);

            // setLabelCount(7, true) further down replaces the earlier unforced count of 7.
            XAxis xAxis3 = mBarChart.getXAxis();
            xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis3.setDrawGridLines(false);
            xAxis3.setGranularity(1f);
            xAxis3.setLabelCount(7);
            xAxis3.setTextColor(Color.WHITE);
            xAxis3.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
            xAxis3.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis3.setTextColor(mContext.getResources().getColor(R.color.white));
            xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis3.setDrawGridLines(false);
            xAxis3.setDrawLabels(true);
            xAxis3.setDrawAxisLine(true);
            xAxis3.setLabelCount(7, true);
            // Labels only days of month that are multiples of 3. processMonthLine replaces this
            // with its every-5th-day formatter.
            xAxis3.setValueFormatter((value, axis) -> {
                try {
                    String data = TimeUtils.millis2String(TimeUnit.DAYS.toMillis((long) value), "dd");
                    int i = Integer.parseInt(data);
                    if (i % 3 == 0) {
                        return "" + i;
                    }
                    return "";
                } catch (Exception e) {
                    return "";
                }
            });

            // Left axis labels sit outside the chart in white, while the right axis draws no
            // labels, line or grid.
            YAxis leftAxis3 = mBarChart.getAxisLeft();
            leftAxis3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis3.setTextColor(Color.WHITE);
            leftAxis3.setDrawGridLines(false);
            leftAxis3.setAxisLineColor(Color.WHITE);
            YAxis rightAxis3 = mBarChart.getAxisRight();
            rightAxis3.setDrawAxisLine(false);
            rightAxis3.setDrawGridLines(false);
            rightAxis.setDrawAxisLine(false);
            rightAxis3.setDrawLabels(false);

            Legend l3 = mBarChart.getLegend();
            l3.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            l3.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
            l3.setOrientation(Legend.LegendOrientation.HORIZONTAL);
            l3.setDrawInside(false);
            l3.setForm(Legend.LegendForm.SQUARE);
            l3.setFormSize(9f);
            l3.setTextSize(11f);
            l3.setXEntrySpace(4f);

        }
    }

    /**
     * Receives clicks from each item's arrow buttons. The implementor decides how the list moves.
     */
    public interface ScrollListener {
        void scrollToLeft();

        void scrollToRight();
    }
}
