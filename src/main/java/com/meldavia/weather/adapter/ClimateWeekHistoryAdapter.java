/*
 * Shows an effectively endless, page-per-week history of one sensor channel's readings, where each
 * adapter position is a calendar week counting back from the week that contains the anchor time.
 * Binding a position picks one of three charts in the item by the measurement type, installs a
 * marker view, and calls one of three loaders. Each loader runs a database query through RxUtil on
 * a new-thread scheduler, builds the chart data on the AndroidScheduler.mainThread scheduler, then
 * sets and animates it. The last-request fields are shared by all three loaders: a query marks
 * them, and every response callback clears them, so a repeated identical bind is skipped while a
 * query is outstanding. setData switches channel and type, reloads the matching alarm and rebinds
 * everything.
 */
package com.meldavia.weather.adapter;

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
import com.meldavia.weather.base.BaseActivity;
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
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.LineXValueFormatter;
import com.meldavia.weather.utils.RxUtil;
import com.meldavia.weather.widget.ClimateMarkerView;
import com.meldavia.weather.widget.MyMarkerView;
import com.meldavia.weather.widget.WeekMarkerView;
import com.meldavia.weather.widget.WindMarkerView1;
import com.zalvelio.health.utils_lib.LogUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;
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

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Also serves as the click listener for each item's two scroll buttons, forwarding presses to the
 * ScrollListener given at construction.
 */
public class ClimateWeekHistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener {
    /**
     * Static, so every adapter instance shares it; it holds the moment the bar-chart query
     * started, used only for the elapsed-time print when its result arrives.
     */
    private static long timeTmp = -1;
    private Context mContext;
    /**
     * Anchor instant; position 0 is the week containing it, and higher positions step back one
     * calendar week each.
     */
    private long time;
    /**
     * channel selects which sensor's records are queried; type selects the chart kind, markers,
     * formatters and alarm, and is matched against DeviceAlarm.getType.
     */
    private int channel, type;
    private ScrollListener listener;

    /**
     * Key of the most recent query: a loader returns early when start, end, channel and type all
     * equal these, and -1 marks "none outstanding".
     */
    private long lastStartTime = -1;
    private long lastEndTime = -1;
    private int lastChannel = -1;
    /**
     * Starts at 1 rather than -1, but the guard cannot match before the first query because
     * lastStartTime is still -1.
     */
    private int lastType = 1;
    /**
     * Alarm for the current channel and type, or null; when set and its mode is non-zero, it adds
     * red dashed limit lines to the line chart.
     */
    private DeviceAlarm deviceAlarm;

    public ClimateWeekHistoryAdapter(Context context, long time, int channel, int type, ScrollListener listener) {
        this.mContext = context;
        this.time = time;
        this.channel = channel;
        this.type = type;
        this.listener = listener;
        // Runs before any bind, so the first charts already see the alarm for the initial channel
        // and type.
        setAlarm();
    }

    /**
     * If several alarms match the channel and type, the last one wins. If none match or the list
     * is null, deviceAlarm is null.
     */
    private void setAlarm() {
        // Cleared first so that switching to a channel and type with no matching alarm does not
        // keep the previous one.
        deviceAlarm = null;
        List<DeviceAlarm> deviceAlarms = SingletonAlarm.getInstance().getDeviceAlarms();
        if (null != deviceAlarms) {
            for (int i = 0; i < deviceAlarms.size(); i++) {
                // Both channel and type must match; the loop does not stop at a hit, so a later
                // match overwrites an earlier one.
                if (channel == deviceAlarms.get(i).getChannel() && type == deviceAlarms.get(i).getType()) {
                    deviceAlarm = deviceAlarms.get(i);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent is passed
        // only so the layout params resolve.
        View view = LayoutInflater.from(mContext)
                .inflate(R.layout.climate_item, parent, false);
        // The type at creation time is baked into the holder's default axis formatters, which
        // differ for type 7.
        return new WeekChartViewHolder(view, mContext, type);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {
        // Keeps this holder out of the recycle pool, so its charts and the datasets it owns are
        // not handed to a different week.
        holder.setIsRecyclable(false);
        WeekChartViewHolder viewHolder = (WeekChartViewHolder) holder;
        // Weeks are stepped back on the calendar, so the start stays at midnight. For example,
        // pos 2 starts two calendar weeks before the first day of the current week.
        Calendar weekStart = Calendar.getInstance();
        weekStart.setTimeInMillis(TimeUtils.getFirstOfWeek(time));
        weekStart.add(Calendar.WEEK_OF_YEAR, -pos);
        long startTime = weekStart.getTimeInMillis();
        // End of the same week, derived from the stepped start rather than from the anchor, so it
        // always belongs to the week shown.
        long endTime = TimeUtils.getLastOfWeek(startTime);
        // These yyyy-MM-dd labels are forwarded to the loaders; only getPreLine parses them back
        // into times.
        String startTime_ = TimeUtils.millis2String(startTime, "yyyy-MM-dd");
        String endTime_ = TimeUtils.millis2String(endTime, "yyyy-MM-dd");
        // Header text such as "03/04 - 03/10", built from the same start and end that drive the
        // query.
        viewHolder.dateTv.setText(TimeUtils.millis2String(startTime, "MM/dd") + " - " + TimeUtils.millis2String(endTime, "MM/dd"));
        // Both buttons share this adapter as their listener; onClick tells them apart by view id.
        viewHolder.leftScrollBtn.setOnClickListener(this);
        viewHolder.rightScrollBtn.setOnClickListener(this);
        // The left total panel is shown only for types 1 and 2; every other type hides it.
        if (type == 1 || type == 2) {
            viewHolder.mLeftLay.setVisibility(View.VISIBLE);
        } else {
            viewHolder.mLeftLay.setVisibility(View.GONE);
        }
        // Type 7 uses the second line chart with millisecond x values; only one of the three
        // charts is visible per type.
        if (type == 7) {
            viewHolder.mChart.setVisibility(View.GONE);
            viewHolder.mChart2.setVisibility(View.VISIBLE);
            viewHolder.mBarChart.setVisibility(View.GONE);
            MyMarkerView mv = new MyMarkerView(mContext, R.layout.custom_marker_view, type, 2);
            mv.setChartView(viewHolder.mChart2); // For bounds control
            viewHolder.mChart2.setMarker(mv); // Set the marker to the chart
            getPreLine(viewHolder.mChart2, mContext, startTime_, endTime_, startTime, endTime, channel, type);
        } else if (type == 6 || type == 4) {
            viewHolder.mChart.setVisibility(View.GONE);
            viewHolder.mChart2.setVisibility(View.GONE);
            viewHolder.mBarChart.setVisibility(View.VISIBLE);
            if (type == 6) {
                WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 1, type);
                mv.setChartView(viewHolder.mBarChart); // For bounds control
                viewHolder.mBarChart.setMarker(mv); // Set the marker to the chart
            } else {
                ClimateMarkerView mv = new ClimateMarkerView(mContext, R.layout.custom_marker_view, 1, type);
                mv.setChartView(viewHolder.mBarChart); // For bounds control
                viewHolder.mBarChart.setMarker(mv); // Set the marker to the chart
            }
            // Bar overload: it receives the whole holder so the type-4 branch can fill the total
            // row.
            getWeekLine(viewHolder, viewHolder.mBarChart, mContext, startTime, endTime, channel, type);
        } else if (type == 1 || type == 2 || type == 3) {
            viewHolder.mChart.setVisibility(View.VISIBLE);
            viewHolder.mChart2.setVisibility(View.GONE);
            viewHolder.mBarChart.setVisibility(View.GONE);
            if (type == 3) {
                WindMarkerView1 mv = new WindMarkerView1(mContext, R.layout.view_wind_marker1, 1);
                mv.setChartView(viewHolder.mChart); // For bounds control
                viewHolder.mChart.setMarker(mv); // Set the marker to the chart
            } else {
                WeekMarkerView mv = new WeekMarkerView(mContext, R.layout.view_custom_marker2, 1, type);
                mv.setChartView(viewHolder.mChart); // For bounds control
                viewHolder.mChart.setMarker(mv); // Set the marker to the chart
            }
            // Passes the holder's own high and low datasets, which the loader refills with the
            // week's values.
            getWeekLine(viewHolder.mChart, mContext, startTime_, endTime_, startTime, endTime, channel, type, viewHolder.highSet, viewHolder.lowSet);
        }

    }

    /**
     * yyyy-MM-dd
     */
    public void getWeekLine(LineChart mChart, Context mContext, String startLabel, String endLabel, long startTime, long endTime, int channel, int type, LineDataSet highSet, LineDataSet lowSet) {

        // Skips a bind for a week, channel and type whose query has been marked and not yet
        // answered.
        if (lastStartTime == startTime && lastEndTime == endTime && lastChannel == channel && lastType == type) {
            Log.i("ClimateWeekHistoryAdapter", "kzm 按周 时间相同 retrun --- type:" + type);
            return;
        }
        // doAction is handed to RxUtil with a fresh new-thread scheduler; the reponse callbacks
        // below receive its list.
        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<SensorDatas>>() {
            @Override
            public List<SensorDatas> doAction() {
                // Marks the request before querying, so an identical bind that arrives while the
                // query runs returns at the guard.
                setValues(startTime, endTime, channel, type);
                // Fetches SensorDatas records for the channel and type between startTime and
                // endTime.
                return DaoHadle.getMontheather(startTime, endTime, channel, type);
            }

            @Override
            public void reponseAction(List<SensorDatas> sensorDatases) {
                // Clears the key before the chart is built, so binding the same week later queries
                // again instead of being skipped.
                resetValues();
                // Because of subscribeOn, the map below, which touches chart axes, runs on the
                // AndroidScheduler.mainThread scheduler.
                Observable.just(sensorDatases).subscribeOn(AndroidScheduler.mainThread()).map(datases -> {
                    // The stored preference defaults to true, but Celsius is passed on only for
                    // type 1. Every other type is always built with isCelsius false.
                    Boolean isCelsius = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                    if (isCelsius && type != 1) {
                        isCelsius = false;
                    }
                    // The x axis counts whole days since the epoch: a start of 19,000 × 86,400,000
                    // ms gives 19000, and an end inside the seventh day gives 19006.
                    long newStartTime = TimeUnit.MILLISECONDS.toDays(startTime);
                    long newEndTime = TimeUnit.MILLISECONDS.toDays(endTime);
                    mChart.getXAxis().setAxisMaximum(newEndTime);
                    mChart.getXAxis().setAxisMinimum(newStartTime);
                    // Forced 7 labels across a 6-day span put one label on each integer day, such
                    // as 19000 through 19006.
                    mChart.getXAxis().setLabelCount(7, true);
                    // Converts the day number back to milliseconds at that day's start for the
                    // weekday label.
                    mChart.getXAxis().setValueFormatter((value, axis) -> HomeUtil.getWeek(mContext, TimeUnit.DAYS.toMillis((long) value)));
                    // Daily high entries for the week; the matching low entries come next and
                    // drive the lower bound.
                    ArrayList<Entry> values = AvgUtil.initHistoryMonthMaxEntry(mContext, datases, startTime, endTime, isCelsius, type);
                    //建立最低点数组
                    ArrayList<Entry> lowvalues = AvgUtil.initHistoryMonthMinEntry(mContext, datases, startTime, endTime, isCelsius, type);
                    // The constructor disables the right axis, so limit lines and the label count
                    // go on the visible left axis.
                    YAxis rightAxis = mChart.getAxisRight();
                    YAxis leftAxis = mChart.getAxisLeft();
                    // Forcing exactly two labels shows only the axis minimum and maximum.
                    leftAxis.setLabelCount(2, true);
                    // Pads 80 percent of the range above and below the data unless an explicit
                    // minimum or maximum is set below.
                    leftAxis.setSpaceTop(80f);
                    rightAxis.setSpaceTop(80f);
                    leftAxis.setSpaceBottom(80f);
                    rightAxis.setSpaceBottom(80f);
                    // Alarm lines are drawn only when an alarm exists and the query returned at
                    // least one record.
                    if (deviceAlarm != null && datases.size() > 0) {
                        //显示告警界线和高与低的最大值最小值
                        if (deviceAlarm.getAlarmMode() != 0) {
                            LogUtils.e("限制性最高值：", deviceAlarm.getHight(mContext, type));
                            LimitLine upper_limit = new LimitLine(deviceAlarm.getHight(mContext, type));// 上限值告警
                            upper_limit.setLineWidth(0.8f);
                            upper_limit.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                            // The upper line and its axis maximum are skipped for type 7.
                            if (type != 7) {
                                leftAxis.addLimitLine(upper_limit);
                                // The top is whichever is larger, the alarm high or the data high,
                                // plus 2: a high of 35 with data peaking at 30 gives 37, and data
                                // at 38 gives 40.
                                if (deviceAlarm.getHight(mContext, type) > AvgUtil.getYmax(values, type)) {
                                    leftAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);//将上线告警的线值设置为y轴的最大值
                                    rightAxis.setAxisMaximum(deviceAlarm.getHight(mContext, type) + 2);//将上线告警的线值设置为y轴的最大值
                                } else {
                                    leftAxis.setAxisMaximum(AvgUtil.getYmax(values, type) + 2);
                                    rightAxis.setAxisMaximum(AvgUtil.getYmax(values, type) + 2);
                                }
                            }

                            //虚线
                            upper_limit.enableDashedLine(2f, 2f, 2f);

                            LogUtils.e("限制性最低值：", deviceAlarm.getLow(mContext, type));
                            // Type 3 has only an upper alarm line and no lower bound from the
                            // alarm.
                            if (type != 3) {
                                LimitLine lower_limit = new LimitLine(deviceAlarm.getLow(mContext, type));// 下限值告警
                                lower_limit.setLineWidth(0.8f);
                                lower_limit.setLineColor(mContext.getResources().getColor(R.color.red_ff2323));
                                //虚线
                                lower_limit.enableDashedLine(2f, 2f, 2f);
                                if (type != 7) {
                                    leftAxis.addLimitLine(lower_limit);
                                    // The bottom is the smaller of the alarm low and the data low,
                                    // minus 2: a low of 5 with data down to 8 gives 3, and data
                                    // down to 1 gives -1.
                                    if (deviceAlarm.getLow(mContext, type) < AvgUtil.getYmin(lowvalues)) {
                                        leftAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2);//将下限告警的线值设置为y轴的最小值
                                        rightAxis.setAxisMinimum(deviceAlarm.getLow(mContext, type) - 2);//将下限告警的线值设置为y轴的最小值
                                    } else {
                                        leftAxis.setAxisMinimum(AvgUtil.getYmin(lowvalues) - 2);
                                        rightAxis.setAxisMinimum(AvgUtil.getYmin(lowvalues) - 2);
                                    }
                                }
                            }

                        }
                    }
                    // Type 3 always starts at 0; this runs after the alarm block, so it overrides
                    // any alarm-based minimum.
                    if (type == 3) {
                        leftAxis.setAxisMinimum(0);
                        rightAxis.setAxisMinimum(0);
                    }
                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
                    xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
                    // Both branches refill the two datasets; only when the chart already holds
                    // data are the data and chart told to recompute.
                    if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                        highSet.setValues(values);
                        lowSet.setValues(lowvalues);
                        mChart.getData().notifyDataChanged();
                        mChart.notifyDataSetChanged();
                    } else {
                        highSet.setValues(values);
                        lowSet.setValues(lowvalues);
                    }
                    // Types 1 and 3 use DoubleXValueFormatter; the others use LineXValueFormatter.
                    if (type != 7) {
                        if (type == 1) {
                            highSet.setValueFormatter(new DoubleXValueFormatter());
                            lowSet.setValueFormatter(new DoubleXValueFormatter());
                        } else if (type == 3) {
                            highSet.setValueFormatter(new DoubleXValueFormatter());
                            lowSet.setValueFormatter(new DoubleXValueFormatter());
                        } else {
                            highSet.setValueFormatter(new LineXValueFormatter());
                            lowSet.setValueFormatter(new LineXValueFormatter());
                        }
                    }

                    LineData datas = new LineData();
                    // Both lists must be non-empty, or the chart receives an empty LineData; type
                    // 3 plots only the high line.
                    if (values.size() > 0 && lowvalues.size() > 0) {
                        datas.addDataSet(highSet);
                        if (type != 3) {
                            datas.addDataSet(lowSet);
                        }
                    }
                    return datas;
                }).observeOn(AndroidScheduler.mainThread()).subscribe(new Observer<LineData>() {

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {

                    }

                    @Override
                    public void onNext(@NonNull LineData lineData) {
                        // The line chart always takes the result, even when it is empty; the empty
                        // no-data text keeps the plot blank.
                        mChart.setData(lineData);
                        mChart.notifyDataSetChanged();
                        mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
            }

            @Override
            public void reponseDataNull() {
                // An empty or failed query also clears the key, so the week can be requested
                // again.
                resetValues();
            }

            @Override
            public void reponseError(Throwable e) {
                resetValues();
            }
        });
    }

    /**
     * Records the query key; called from doAction at the start of each query.
     */
    private void setValues(long startTime, long endTime, int channel, int type) {
        lastStartTime = startTime;
        lastEndTime = endTime;
        lastChannel = channel;
        lastType = type;
    }

    /**
     * Sets all four fields back to -1 so no bind can match the guard.
     */
    private void resetValues() {
        lastStartTime = -1;
        lastEndTime = -1;
        lastChannel = -1;
        lastType = -1;
    }


    /**
     * Bar-chart loader for types 4 and 6; it shares the last-request guard with the line loaders,
     * so one outstanding request blocks an identical one in any of them.
     */
    public void getWeekLine(WeekChartViewHolder viewHolder, BarChart mChart, Context mContext, long startTime, long endTime, int channel, int type) {
        if (lastStartTime == startTime && lastEndTime == endTime && lastChannel == channel && lastType == type) {
            Log.i("ClimateWeekHistoryAdapter", "kzm 按周 时间相同 retrun --- type:" + type);
            return;
        }
        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<SensorDatas>>() {
            @Override
            public List<SensorDatas> doAction() {
                System.out.println("kzm 数据库查询 开始 耗时-----");
                // Writes the shared static start time, read when the response arrives to print how
                // long the query took.
                timeTmp = System.currentTimeMillis();
                setValues(startTime, endTime, channel, type);
                return DaoHadle.getMontheather(startTime, endTime, channel, type);
            }

            @Override
            public void reponseAction(List<SensorDatas> sensorDatases) {
                System.out.println("kzm 数据库查询耗时：" + (System.currentTimeMillis() - timeTmp));
                resetValues();
                // As in the line loader, subscribeOn places this map on the
                // AndroidScheduler.mainThread scheduler.
                Observable.just(sensorDatases).subscribeOn(AndroidScheduler.mainThread()).map(datas -> {
                    Boolean isCelsius = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
                    if (isCelsius && type != 1) {
                        isCelsius = false;
                    }

                    // Same Celsius rule as the line loader: only type 1 may pass Celsius on.
                    ArrayList<BarEntry> values = AvgUtil.initHistoryMonthMaxBarEntry(datas, mContext, startTime, endTime, isCelsius, type);
                    //建立最低点数组
                    ArrayList<BarEntry> lowvalues = AvgUtil.initHistoryMonthMinBarEntry(datas, mContext, startTime, endTime, isCelsius, type);
                    YAxis rightAxis = mChart.getAxisRight();
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setLabelCount(2, true);
                    // Type 4 scales both axes to ClimateUtil.getRainMax of the highs; every other
                    // bar type uses getUVLevelMax; both start at 0.
                    if (type == 4) {
                        rightAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, values));
                        rightAxis.setAxisMinimum(0);
                        leftAxis.setAxisMaximum(ClimateUtil.getRainMax(mContext, values));
                        leftAxis.setAxisMinimum(0);
                    } else {
                        rightAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(values));
                        rightAxis.setAxisMinimum(0);
                        leftAxis.setAxisMaximum(ClimateUtil.getUVLevelMax(values));
                        leftAxis.setAxisMinimum(0);
                    }

                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
                    xAxis.setTextColor(mContext.getResources().getColor(R.color.white));

                    // Widens the axis by one day on each side so the outer bars are not cut off:
                    // days 19000–19006 give an axis of 18999–19007.
                    xAxis.setAxisMaximum(TimeUnit.MILLISECONDS.toDays(endTime) + 1);
                    xAxis.setAxisMinimum(TimeUnit.MILLISECONDS.toDays(startTime) - 1);
                    xAxis.setLabelCount(9, true);
                    // With 9 forced labels on that 8-day span, each integer day gets a label, and
                    // the two padding days print as empty strings.
                    xAxis.setValueFormatter((value, axis) -> {
                        if (value == TimeUnit.MILLISECONDS.toDays(startTime) - 1 || value == TimeUnit.MILLISECONDS.toDays(endTime) + 1) {
                            return "";
                        } else {
                            return HomeUtil.getWeek(mContext, TimeUnit.DAYS.toMillis((long) value));
                        }
                    });

                    // set2 stays null for type 4, which never adds a second dataset.
                    MyBarDataSet set1, set2 = null;
                    // Reuses the existing bar datasets when the chart already has data: index 0
                    // for type 4, indexes 0 and 1 otherwise.
                    if (mChart.getData() != null && mChart.getData().getDataSetCount() > 0) {
                        if (type == 4) {
                            set1 = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                            set1.setValues(values);
                        } else {
                            set1 = (MyBarDataSet) mChart.getData().getDataSetByIndex(0);
                            set1.setValues(values);

                            set2 = (MyBarDataSet) mChart.getData().getDataSetByIndex(1);
                            set2.setValues(lowvalues);
                        }
                    } else {
                        if (type == 4) {
                            set1 = new MyBarDataSet(values, "");
                            // Picks the rain formatter by the stored "rain volume" unit:
                            // DoubleXValueFormatter when it equals the mmh string,
                            // FloatXValueFormatter otherwise.
                            if (mContext.getString(R.string.mmh).equals(SharedPreUtils.getString(mContext, "rain volume"))) {
                                set1.setValueFormatter(new DoubleXValueFormatter());
                            } else {
                                set1.setValueFormatter(new FloatXValueFormatter());
                            }
                            set1.setDrawValues(false);
                            // Total rain for the week is the sum of the daily highs.
                            float sum = 0;
                            for (BarEntry entry : values) {
                                sum += entry.getY();
                            }
                            // Rounds half up to two places: a sum of 2.125 shows as 2.13. mContext
                            // must be a BaseActivity, because the total row is updated through its
                            // runOnUiThread.
                            float sumTmp = new BigDecimal(sum).setScale(2, RoundingMode.HALF_UP).floatValue();
                            ((BaseActivity) mContext).runOnUiThread(() -> {
                                // Only this branch shows the total row; nothing in this adapter
                                // hides it again.
                                viewHolder.mLlTotal.setVisibility(View.VISIBLE);
                                viewHolder.mTvTotal.setText(String.valueOf(sumTmp));
                                viewHolder.mTvUnit.setText(SharedPreUtils.getString(mContext, "rain volume"));
                            });
                        } else {
                            // Non-rain bars take the five colors below in turn by entry index, the
                            // same cycle for highs and lows.
                            set1 = new MyBarDataSet(values, "");
                            set2 = new MyBarDataSet(lowvalues, "");
                            set2.setDrawValues(false);
                            set2.setValueFormatter(new LineXValueFormatter());
                            set1.setColors(ContextCompat.getColor(mContext, R.color.color_63e),
                                    ContextCompat.getColor(mContext, R.color.color_low),
                                    ContextCompat.getColor(mContext, R.color.btn_confirm_color),
                                    ContextCompat.getColor(mContext, R.color.color_purple),
                                    ContextCompat.getColor(mContext, R.color.red_41)
                            );
                            set1.setDrawValues(false);
                            set2.setColors(ContextCompat.getColor(mContext, R.color.color_63e),
                                    ContextCompat.getColor(mContext, R.color.color_low),
                                    ContextCompat.getColor(mContext, R.color.btn_confirm_color),
                                    ContextCompat.getColor(mContext, R.color.color_purple),
                                    ContextCompat.getColor(mContext, R.color.red_41)
                            );
                            set2.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                            set2.setBarBorderWidth(0.2f);
                            set1.setValueFormatter(new LineXValueFormatter());
                        }
                    }
                    // The thin black border goes on set1 in both branches, including reused
                    // datasets.
                    set1.setBarBorderColor(ContextCompat.getColor(mContext, R.color.black));
                    set1.setBarBorderWidth(0.2f);
                    BarData data = new BarData();
                    // An empty high list adds no dataset, so onNext leaves the chart unchanged.
                    if (values.size() > 0) {
                        data.addDataSet(set1);
                    }
                    // The low set is drawn only for type 6, which also keeps null set2 out for
                    // type 4.
                    if (lowvalues.size() > 0 && type == 6) {
                        data.addDataSet(set2);
                    }
                    data.setValueTextSize(10f);
                    data.setValueTextColor(Color.WHITE);
                    // Bar width is in x units, so each bar spans 0.2 of a day.
                    data.setBarWidth(0.2f);
                    return data;
                }).observeOn(AndroidScheduler.mainThread()).subscribe(new Observer<BarData>() {

                    private Disposable disposable = null;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull BarData barData) {
                        // Only a result with at least one dataset replaces the chart's data.
                        if (barData.getDataSetCount() > 0) {
                            mChart.setData(barData);
                            mChart.notifyDataSetChanged();
                            mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
     * Loader for type 7: it queries DeviceWeather records and plots one line on LineChart2, whose
     * x values are milliseconds rather than day numbers.
     */
    public void getPreLine(LineChart2 mChart, Context mContext, String startLabel, String endLabel, long start, long end, int channel, int type) {
        if (lastStartTime == start && lastEndTime == end && lastChannel == channel && lastType == type) {
            Log.i("ClimateWeekHistoryAdapter", "kzm 按周 时间相同 retrun --- type:" + type);
            return;
        }
        RxUtil.addWork(Schedulers.newThread(), new RxUtil.RxActionListener<List<DeviceWeather>>() {
            @Override
            public List<DeviceWeather> doAction() {
                // Marks the request just as the other loaders do, so the shared guard covers this
                // chart too.
                setValues(start, end, channel, type);
                return DaoHadle.getWeekWeather(start, end, channel, type);
            }

            @Override
            public void reponseAction(List<DeviceWeather> weather) {
                resetValues();
                Observable.just(weather).subscribeOn(AndroidScheduler.mainThread()).map(weatherList -> {
                    // Parses the yyyy-MM-dd labels made in onBindViewHolder back into times; the
                    // axis uses these, while start and end feed the entry builder.
                    long newStartTime = DateUtils.getStringToDate(startLabel, "yyyy-MM-dd");
                    System.out.println("newStartTime = " + newStartTime);
                    long newEndTime = DateUtils.getStringToDate(endLabel, "yyyy-MM-dd");
                    // Extends the axis one day past the end label's start, so the last day has
                    // room on the right.
                    mChart.getXAxis().setAxisMaximum(newEndTime + 24 * 3600 * 1000);
                    mChart.getXAxis().setAxisMinimum(newStartTime);
                    // Forced 8 labels span 7 days when the end label is six days after the start,
                    // one label per day boundary.
                    mChart.getXAxis().setLabelCount(8, true);
                    // The label at the axis start prints empty; every other label formats the
                    // instant 30 minutes earlier, which lies in the preceding day.
                    mChart.getXAxis().setValueFormatter((value, axis) -> {
                        if (value == newStartTime) {
                            return "";
                        } else {
                            return HomeUtil.getWeek(mContext, (long) value - 30 * 60 * 1000);
                        }
                    });

                    // Entries are built from the start and end arguments, not from the parsed
                    // labels.
                    ArrayList<Entry> values = AvgUtil.initHistoryWeekPresenter(weather, start, end, mContext);
                    XAxis xAxis = mChart.getXAxis();
                    xAxis.setGridColor(mContext.getResources().getColor(R.color.white_e_80));
                    xAxis.setAxisLineColor(mContext.getResources().getColor(R.color.white));
                    xAxis.setTextColor(mContext.getResources().getColor(R.color.white));
                    YAxis leftAxis = mChart.getAxisLeft();
                    leftAxis.setLabelCount(2, true);
                    leftAxis.setSpaceTop(50f);
                    leftAxis.setSpaceBottom(50f);
                    YAxis rightAxis = mChart.getAxisRight();
                    rightAxis.setSpaceTop(50f);
                    rightAxis.setSpaceBottom(50f);

                    LineDataSet set1;
                    // Reuses dataset 0 if the chart already holds data; otherwise a new styled
                    // dataset is made below.
                    if (mChart.getData() != null &&
                            mChart.getData().getDataSetCount() > 0) {
                        set1 = (LineDataSet) mChart.getData().getDataSetByIndex(0);
                        set1.setValues(values);
                        mChart.getData().notifyDataChanged();
                        mChart.notifyDataSetChanged();
                    } else {

                        // New dataset: white line and fill, two alternating circle colors, values
                        // hidden, smoothed with horizontal bezier.
                        set1 = new LineDataSet(values, "week Data");
                        set1.setCircleColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_low)});
                        set1.setCircleRadius(3f);
                        set1.setCircleHoleRadius(0.1f);
                        set1.setShowMaxAndMin(true);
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
                        //进行曲线平滑
                        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
                    }
                    LineData datas = new LineData();
                    // No entries means an empty LineData, which onNext still sets.
                    if (values.size() > 0) {
                        datas.addDataSet(set1);
                    }

                    return datas;
                }).observeOn(AndroidScheduler.mainThread()).subscribe(new Observer<LineData>() {
                    private Disposable disposable = null;

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull LineData lineData) {
                        mChart.setData(lineData);
                        mChart.notifyDataSetChanged();
                        mChart.animateY(2000, Easing.EasingOption.EaseInOutSine);
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                    }
                });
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
     * Changes what every page shows; the alarm is reloaded before rebinding so new binds use the
     * alarm for the new channel and type.
     */
    public void setData(int channel, int type) {
        this.channel = channel;
        this.type = type;
        setAlarm();
        notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Buttons are told apart by view id; any other id is ignored.
        switch (v.getId()) {
            case R.id.left_scroll_btn:
                listener.scrollToLeft();
                break;
            case R.id.right_scroll_btn:
                listener.scrollToRight();
                break;
        }
    }

    @Override
    public int getItemCount() {
        // Integer.MAX_VALUE positions make the list practically endless; position n is the week n
        // weeks before the anchor week.
        return Integer.MAX_VALUE;
    }

    /**
     * Holds one row's three charts, header, scroll buttons and total row, configured once per
     * holder in its constructor.
     */
    static
    class WeekChartViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.date_tv)
        TextView dateTv;
        @BindView(R.id.line_chart)
        LineChart mChart;
        @BindView(R.id.line_chart2)
        LineChart2 mChart2;
        @BindView(R.id.bar_chart)
        BarChart mBarChart;
        @BindView(R.id.left_scroll_btn)
        Button leftScrollBtn;
        @BindView(R.id.right_scroll_btn)
        Button rightScrollBtn;
        @BindView(R.id.left_total)
        LinearLayout mLeftLay;
        @BindView(R.id.ll_total)
        LinearLayout mLlTotal;
        @BindView(R.id.tv_total)
        TextView mTvTotal;
        @BindView(R.id.tv_unit)
        TextView mTvUnit;
        /**
         * highSet and lowSet belong to this holder and are refilled by the line loader on each
         * load.
         */
        private LineDataSet highSet = null;
        private LineDataSet lowSet = null;
        private LineDataSet highSet2 = null;
        private LineDataSet lowSet2 = null;
        private BarDataSet highBarSet = null;
        private BarDataSet lowBarSet = null;

        WeekChartViewHolder(View itemView, Context mContext, int type) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            Matrix mymatrix = new Matrix();
            mymatrix.postScale(2f, 1f, 2f, 1f);
            mChart.fitScreen();//调用此方法后，mChart 的矩阵信息被还原到初始值
            mChart.getViewPortHandler().refresh(mymatrix, mChart, true);
            mChart.fitScreen();
            //            限制Y轴的缩放
            mChart.setScaleYEnabled(false);
            mChart.setTouchEnabled(true);
            mChart.setDragEnabled(true);
            mChart.setScaleEnabled(false);
            //取消图表的图示说明区域
            mChart.getLegend().setEnabled(false);
            //取消图表的描述区域
            mChart.getDescription().setEnabled(false);
            mChart.setDoubleTapToZoomEnabled(false);
            //取消折线图表的边框
            mChart.setDrawBorders(false);
            // An empty string, so a chart without data shows nothing.
            mChart.setNoDataText("");
            //Y轴设置
            YAxis leftAxis = mChart.getAxisLeft();
            leftAxis.setDrawLabels(true);
            leftAxis.setDrawGridLines(false);
            leftAxis.setDrawAxisLine(true);
            leftAxis.setTextColor(Color.WHITE);
            // The right axis is disabled, so the line loader's limit lines and label count go on
            // the left axis.
            YAxis rightAxis2 = mChart.getAxisRight();
            rightAxis2.setEnabled(false);
            rightAxis2.setDrawAxisLine(false);
            //X轴设置
            XAxis xAxis = mChart.getXAxis();
            xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis.setDrawLabels(true);
            xAxis.setDrawAxisLine(true);
            xAxis.setDrawGridLines(false);
            xAxis.setTextColor(Color.WHITE);
            xAxis.setLabelCount(7, true);
            xAxis.setAvoidFirstLastClipping(true);
            // Day-number x values for every type except 7, whose values are already milliseconds;
            // the loaders install their own formatters later.
            xAxis.setValueFormatter((value, axis) -> {
                if (type != 7) {
                    return TimeUtils.getWeek(TimeUnit.DAYS.toMillis((long) value));
                } else {
                    return TimeUtils.getWeek((long) value);
                }
            });

            // High line styling; where setDrawCircles is called twice, the later call, true, is
            // the one in effect.
            highSet = new LineDataSet(null, "week Data");
            highSet.setDrawCircles(false);
            highSet.setDrawVerticalHighlightIndicator(true);
            highSet.setDrawHorizontalHighlightIndicator(false);
            highSet.setDrawValues(false);
            highSet.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            highSet.setDrawCircles(true);
            highSet.setCircleColor(Color.WHITE);
            highSet.setDrawFilled(false);
            highSet.setValueTextColor(Color.WHITE);
            highSet.setValueTextSize(10f);
            highSet.setHighLightColor(mContext.getResources().getColor(R.color.tr_color_white_33));
            highSet.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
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

            // The second line chart gets the same touch, axis and formatter setup as the first.
            mChart2.fitScreen();//调用此方法后，mChart 的矩阵信息被还原到初始值
            mChart2.getViewPortHandler().refresh(mymatrix, mChart2, true);
            mChart2.fitScreen();
            //            限制Y轴的缩放
            mChart2.setScaleYEnabled(false);
            mChart2.setTouchEnabled(true);
            mChart2.setDragEnabled(true);
            mChart2.setScaleEnabled(false);
            mChart2.getLegend().setEnabled(false);
            //取消图表的描述区域
            mChart2.getDescription().setEnabled(false);
            mChart2.setDoubleTapToZoomEnabled(false);
            //取消折线图表的边框
            mChart2.setDrawBorders(false);
            mChart2.setNoDataText("");
            //Y轴设置
            YAxis leftAxis2 = mChart2.getAxisLeft();
            leftAxis2.setDrawLabels(true);
            leftAxis2.setDrawGridLines(false);
            leftAxis2.setDrawAxisLine(true);
            leftAxis2.setTextColor(Color.WHITE);
            YAxis rightAxis = mChart2.getAxisRight();
            rightAxis.setEnabled(false);
            rightAxis.setDrawAxisLine(false);
            //X轴设置
            XAxis xAxis2 = mChart2.getXAxis();
            xAxis2.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis2.setDrawLabels(true);
            xAxis2.setDrawAxisLine(true);
            xAxis2.setDrawGridLines(false);
            xAxis2.setTextColor(Color.WHITE);
            xAxis2.setLabelCount(7, true);
            xAxis2.setAvoidFirstLastClipping(true);
            xAxis2.setValueFormatter((value, axis) -> {
                if (type != 7) {
                    return TimeUtils.getWeek(TimeUnit.DAYS.toMillis((long) value));
                } else {
                    return TimeUtils.getWeek((long) value);
                }
            });

            // Alternate high and low styles that draw values and use a gray highlight.
            highSet2 = new LineDataSet(null, "week Data");
            highSet2.setDrawCircles(false);
            highSet2.setDrawVerticalHighlightIndicator(false);
            highSet2.setDrawHorizontalHighlightIndicator(false);
            highSet2.setDrawValues(true);
            highSet2.setColors(new int[]{mContext.getResources().getColor(R.color.color_high), mContext.getResources().getColor(R.color.color_high)});
            highSet2.setDrawCircles(true);
            highSet2.setCircleColor(Color.WHITE);
            highSet2.setDrawFilled(false);
            highSet2.setValueTextColor(Color.WHITE);
            highSet2.setValueTextSize(10f);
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

            // Bar chart setup; the loader later fixes both y axes to start at 0.
            mBarChart.setDrawBarShadow(false);
            mBarChart.setDrawValueAboveBar(true);

            mBarChart.getDescription().setEnabled(false);
            mBarChart.setScaleXEnabled(false);
            mBarChart.setScaleYEnabled(false);
            mBarChart.getLegend().setEnabled(false);
            mBarChart.setMaxVisibleValueCount(60);
            // scaling can now only be done on x- and y-axis separately
            mBarChart.setPinchZoom(false);
            mBarChart.setDrawGridBackground(false);
            mBarChart.setScaleEnabled(false);
            XAxis xAxis3 = mBarChart.getXAxis();
            xAxis3.setPosition(XAxis.XAxisPosition.BOTTOM);
            xAxis3.setDrawGridLines(false);
            // Granularity 1 keeps x labels on whole days.
            xAxis3.setGranularity(1f);
            xAxis3.setLabelCount(7, true);
            xAxis3.setTextColor(Color.WHITE);
            // Default day-number label; the bar loader replaces it with one that blanks the
            // padding days.
            xAxis3.setValueFormatter((value, axis) -> HomeUtil.getWeek(mContext, TimeUnit.DAYS.toMillis((long) value)));

            YAxis leftAxis3 = mBarChart.getAxisLeft();
            // Up to 8 labels, not forced; the loader later sets two forced labels on the left
            // axis.
            leftAxis3.setLabelCount(8, false);
            leftAxis3.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
            leftAxis3.setSpaceTop(15f);
            leftAxis3.setTextColor(Color.WHITE);
            leftAxis3.setDrawGridLines(false);
            leftAxis3.setAxisLineColor(Color.WHITE);
            // The right axis keeps no line, grid or labels, though the loader still sets its
            // range.
            YAxis rightAxis3 = mBarChart.getAxisRight();
            rightAxis3.setDrawAxisLine(false);
            rightAxis3.setDrawGridLines(false);
            rightAxis3.setLabelCount(8, false);
            rightAxis3.setSpaceTop(15f);
            rightAxis2.setDrawAxisLine(false);
            rightAxis3.setDrawLabels(false);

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
     * Implemented by the screen that hosts this adapter; called when the left or right scroll
     * button in an item is pressed.
     */
    public interface ScrollListener {
        void scrollToLeft();

        void scrollToRight();
    }
}
