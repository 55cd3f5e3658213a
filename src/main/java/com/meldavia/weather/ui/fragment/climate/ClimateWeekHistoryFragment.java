/*
 * Shows a horizontally scrolling chart list of one week's history for a given channel and
 * measurement type, with a unit label next to it. newInstance puts channel and type into the
 * arguments and onCreate reads them back. onCreateView binds the views, and initView then builds
 * the layout manager and adapter before calling setChange, which passes channel and type to the
 * adapter and picks the unit text. The adapter calls scrollToLeft or scrollToRight to unlock
 * scrolling and touch and move the list by one width. The list's stop callback locks both again.
 */
package com.meldavia.weather.ui.fragment.climate;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.ClimateWeekHistoryAdapter;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.widget.HorizonSlideRecycleView;
import com.meldavia.weather.widget.ScrollLinearLayoutManager;
import com.meldavia.weather.widget.TouchLinearLayout;
import com.zalvelio.health.utils_lib.SharedPreUtils;

/**
 * @description:气象详情天气历史数据页面
 */

public class ClimateWeekHistoryFragment extends BaseFragment implements ClimateWeekHistoryAdapter.ScrollListener, HorizonSlideRecycleView.StopScrollListener {

    /**
     * Bundle keys that newInstance writes and onCreate reads, so the values survive the framework
     * recreating the fragment.
     */
    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";

    private int channel;

    /**
     * Besides the four listed codes, setChange also handles 5 and 6 (empty unit), and sends any
     * other value to the pressure-unit branch.
     */
    private int type;//1.temperature 2.humidity 3.wind speed 4.rain figure

    @BindView(R.id.climate_chart_list)
    HorizonSlideRecycleView climateChartList;

    @BindView(R.id.climate_current_unit)
    TextView currentUnit;

    @BindView(R.id.ll_touch)
    TouchLinearLayout llTouch;

    /**
     * Assigned in onAttach; attaching to a context that does not implement this interface throws
     * instead.
     */
    private BaseFragment.FragmentManageListener mListener;
    private ClimateWeekHistoryAdapter adapter;

    Unbinder unbinder;
    private ScrollLinearLayoutManager linearLayoutManager;
    private String unit;

    @Override
    protected int fragmentRid() {
        return R.layout.fragment_climate_history;
    }

    @Override
    protected void onInvisible() {

    }

    @Override
    protected void onVisible() {

    }

    public ClimateWeekHistoryFragment() {
        // Required empty public constructor
    }

    public static ClimateWeekHistoryFragment newInstance(int channel, int type) {
        ClimateWeekHistoryFragment fragment = new ClimateWeekHistoryFragment();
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
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {

        // Kept in a field so the scroll callbacks can switch its setCanScroll flag on and off.
        linearLayoutManager = new ScrollLinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, true);
        climateChartList.setLayoutManager(linearLayoutManager);
        climateChartList.smoothScrollBy(0, 0);
        //滑动时，是否移动到中间显示
        climateChartList.setSnapEnabled(true);
        climateChartList.setStopScrollListener(this);
        // The adapter gets the current time and this fragment as its ScrollListener, which is how
        // scrollToLeft and scrollToRight get called.
        adapter = new ClimateWeekHistoryAdapter(mContext, System.currentTimeMillis(), channel, type, this);
        climateChartList.setAdapter(adapter);
        // Must come after the adapter is created, because setChange dereferences it right away.
        setChange(channel, type);
    }

    /**
     * Stores the new channel and type, reloads the adapter, then picks the unit label. For
     * example, type 3 with the "wind speed" preference false gives "mph", and type 0 or 7 falls to
     * the pressure unit, which defaults to the hpa string.
     */
    public void setChange(int channel, int type) {
        this.channel = channel;
        this.type = type;
        adapter.setData(channel, type);
        if (type == 1) {
            // A missing preference counts as true, so the label shows centigrade until Fahrenheit
            // is chosen.
            boolean isShow = SharedPreUtils.getBoolean(mContext, "TEMPERATURE_VALUE", true);
            if (isShow) {
                unit = mContext.getString(R.string.centigrade);
            } else {
                unit = mContext.getString(R.string.Fahrenheit);
            }
        } else if (type == 2) {
            unit = "%";
        } else if (type == 3) {
            if (SharedPreUtils.getBoolean(mContext,"wind speed",  true)) {
                unit = "km/h";
            } else {
                unit = "mph";
            }
        } else if (type == 4) {
            // Read with no default value, so whatever the utility returns for a missing key goes
            // straight into the label.
            unit = SharedPreUtils.getString(mContext,"rain volume");
        } else if (type == 5) {
            unit = "";
        } else if (type == 6) {
            unit = "";
        } else {
            unit = SharedPreUtils.getString(mContext, "pressure unit", getString(R.string.hpa));
        }
        currentUnit.setText(unit);
    }

    /**
     * Changes only the channel and reuses the stored type.
     */
    public void setChange(int chanel) {
        setChange(chanel, type);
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
        // After unbind the bound view fields are null, so setChange and the scroll callbacks must
        // not run until the view is created again.
        unbinder.unbind();
        System.gc();
    }

    @Override
    public void scrollToLeft() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        // A negative x offset equal to the list's own width moves it by one full page in the
        // opposite direction to scrollToRight.
        climateChartList.smoothScrollBy(-climateChartList.getWidth(), 0);
    }

    @Override
    public void scrollToRight() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        climateChartList.smoothScrollBy(climateChartList.getWidth(), 0);
    }

    @Override
    public void stopScroll() {
        // Locks scrolling and touch until the adapter next asks for a page move.
        linearLayoutManager.setCanScroll(false);
        llTouch.setCanTouch(false);
    }


}
