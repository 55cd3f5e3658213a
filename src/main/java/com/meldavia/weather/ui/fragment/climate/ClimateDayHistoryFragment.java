/*
 * Shows a day-by-day history chart for one channel and data type, one page per day, in a
 * horizontally snapping list. ChartPresenterImp fetches data for the day held in time and returns
 * it through refreshLineChartData or refreshBarChartData. The adapter receives that data together
 * with the alarm set for the same channel and type. The adapter's scroll callbacks move time one
 * day back or forward and request that day, and moving forward stops at today. Scrolling is
 * unlocked for each programmatic page move and locked again when the list reports stopScroll.
 */
package com.meldavia.weather.ui.fragment.climate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.ClimateDayHistoryAdapter;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.base.MvpFragment;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.SingletonAlarm;
import com.meldavia.weather.event.ChartEvent;
import com.meldavia.weather.presenter.ChartPresenterImp;
import com.meldavia.weather.widget.HorizonSlideRecycleView;
import com.meldavia.weather.widget.ScrollLinearLayoutManager;
import com.meldavia.weather.widget.TouchLinearLayout;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClimateDayHistoryFragment extends MvpFragment<ChartEvent.ChartView, ChartPresenterImp>
        implements ClimateDayHistoryAdapter.ScrollListener, HorizonSlideRecycleView.StopScrollListener, ChartEvent.ChartView {

    @BindView(R.id.climate_chart_list)
    HorizonSlideRecycleView climateChartList;
    @BindView(R.id.climate_current_unit)
    TextView climateCurrentUnit;
    @BindView(R.id.ll_touch)
    TouchLinearLayout llTouch;
    /**
     * Host activity, cast in onAttach. A host that does not implement FragmentManageListener
     * causes a throw there.
     */
    private BaseFragment.FragmentManageListener mListener;

    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";

    /**
     * Set from the arguments in onCreate and replaced by setChange.
     */
    private int channel;
    private int type;
    /**
     * Epoch milliseconds of the day being shown. It starts at the current time in initView and
     * moves by 86,400,000 ms per page.
     */
    private long time;
    private ScrollLinearLayoutManager linearLayoutManager;
    private ClimateDayHistoryAdapter adapter;
    private String unit;

    Unbinder unbinder;

    /**
     * 历史图表
     *
     * @param channel     chanel
     * @param type 类型
     */
    public static ClimateDayHistoryFragment newInstance(int channel, int type) {
        ClimateDayHistoryFragment fragment = new ClimateDayHistoryFragment();
        // Channel and type travel in the arguments Bundle, which onCreate reads back.
        Bundle args = new Bundle();
        args.putInt(CHANNEL, channel);
        args.putInt(TYPE, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            channel = getArguments().getInt(CHANNEL);
            type = getArguments().getInt(TYPE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Views must be bound before initView, which uses climateChartList.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_climate_history;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    private void initView() {
        // 0: horizontal orientation
        linearLayoutManager = new ScrollLinearLayoutManager(mContext, 0, true);
        climateChartList.setLayoutManager(linearLayoutManager);
        climateChartList.smoothScrollBy(0, 0);
        climateChartList.setSnapEnabled(true);
        climateChartList.setStopScrollListener(this);
        // The adapter starts with the alarm that matches the channel and type from the arguments.
        adapter = new ClimateDayHistoryAdapter(mContext, channel, type, getAlarm(),this);
        climateChartList.setAdapter(adapter);
        time = System.currentTimeMillis();

        // First request, for the current moment.
        mPresenter.getChartFromTime(time, channel, type);
    }

    private DeviceAlarm getAlarm() {
        // Returns the last alarm whose channel and type both match. Returns null when the list is
        // null or nothing matches.
        List<DeviceAlarm> deviceAlarms = SingletonAlarm.getInstance().getDeviceAlarms();
        DeviceAlarm deviceAlarm = null;
        if (deviceAlarms != null) {
            for (int i = 0; i < deviceAlarms.size(); i++) {
                if (channel == deviceAlarms.get(i).getChannel() && type == deviceAlarms.get(i).getType()) {
                    deviceAlarm = deviceAlarms.get(i);
                }
            }
        }
        return deviceAlarm;
    }

    public void setChange(int chanel, int chanelType) {
        this.channel = chanel;
        this.type = chanelType;
        // Types 1, 3, 4 and 7 take their unit from preferences, type 2 uses "%", and types 5 and 6
        // show no unit. Any other type keeps the previous unit.
        if (type == 1) {
            if (SharedPreUtils.getBoolean(mContext,"TEMPERATURE_VALUE",true)
                    ) {
                unit = mContext.getString(R.string.centigrade);
            } else {
                unit = mContext.getString(R.string.Fahrenheit);
            }
        } else if (type == 2) {
            unit = "%";
        } else if (type == 3) {
            if (SharedPreUtils.getBoolean(mContext,"wind speed",true)) {
                unit = "km/h";
            } else {
                unit = "mph";
            }
        } else if (type == 4) {
            unit = SharedPreUtils.getString(mContext,"rain volume");
        } else if (type == 5) {
            unit = "";
        } else if (type == 6) {
            unit = "";
        } else if (type == 7) {
            unit = SharedPreUtils.getString(mContext,"pressure unit");
        }
        climateCurrentUnit.setText(unit);
        // Old series are cleared before the refetch. time is unchanged, so the same day reloads
        // with the new channel and type.
        adapter.clearData();
        mPresenter.getChartFromTime(time, channel, type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof BaseFragment.FragmentManageListener) {
            mListener = (BaseFragment.FragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        System.gc();
    }

    @Override
    protected ChartPresenterImp createrPresenter() {
        return new ChartPresenterImp(this);
    }

    /**
     * 向左滑动
     */
    @Override
    public void scrollToLeft() {
        // Unlocks scrolling so the programmatic scroll below can move. stopScroll locks it again.
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        // A scroll of one list width moves exactly one page. 24 * 60 * 60 * 1000 = 86,400,000 ms,
        // which is one day earlier.
        climateChartList.smoothScrollBy(-climateChartList.getWidth(), 0);
        time -= 24 * 60 * 60 * 1000;
        mPresenter.getChartFromTime(time, channel, type);
    }

    /**
     * 向右滑动
     */
    @Override
    public void scrollToRight() {
        // When time already falls on today's date, the method returns without scrolling, so no
        // future day is ever requested.
        if (TimeUtils.isSameDate(new Date(),new Date(time))) {
            return;
        }
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        climateChartList.smoothScrollBy(climateChartList.getWidth(), 0);
        time += 24 * 60 * 60 * 1000;
        mPresenter.getChartFromTime(time, channel, type);
    }


    /**
     * 滑动完停止
     */
    @Override
    public void stopScroll() {
        linearLayoutManager.setCanScroll(false);
        llTouch.setCanTouch(false);
    }

    @Override
    public void refreshLineChartData(String showDay,ArrayList<Entry> dataList) {
        // getAlarm is looked up again on each delivery, so it follows any channel or type change
        // made by setChange.
        adapter.setData(channel, type,showDay,dataList,getAlarm());
    }

    @Override
    public void refreshBarChartData(String showDay,ArrayList<BarEntry> dataList) {
        adapter.setBarData(channel, type,showDay, dataList,getAlarm());
    }
}
