/*
 * Shows a month history chart for one channel and data type in a horizontally snapping list.
 * ClimateMonthHistoryAdapter is built with the current time, and channel and type reach it through
 * setChange. setChange also fills the unit label. Unlike the day view, this fragment keeps no time
 * of its own. It only moves the list one width when the adapter asks and locks scrolling again
 * when the list stops.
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
import com.meldavia.weather.adapter.ClimateMonthHistoryAdapter;
import com.meldavia.weather.base.BaseFragment;
import com.meldavia.weather.widget.HorizonSlideRecycleView;
import com.meldavia.weather.widget.ScrollLinearLayoutManager;
import com.meldavia.weather.widget.TouchLinearLayout;
import com.zalvelio.health.utils_lib.SharedPreUtils;

public class ClimateMonthHistoryFragment extends BaseFragment implements ClimateMonthHistoryAdapter.ScrollListener, HorizonSlideRecycleView.StopScrollListener {

    private static final String CHANNEL = "channel";
    private static final String TYPE = "type";
    @BindView(R.id.climate_chart_list)
    HorizonSlideRecycleView climateChartList;
    @BindView(R.id.climate_current_unit)
    TextView currentUnit;
    @BindView(R.id.ll_touch)
    TouchLinearLayout llTouch;
    /**
     * Host activity, set in onAttach. A host that does not implement FragmentManageListener causes
     * a throw there.
     */
    private FragmentManageListener mListener;
    private int channel;
    private int type;
    private ScrollLinearLayoutManager linearLayoutManager;
    /**
     * Created in initView with the creation time. setChange passes it the channel and type.
     */
    private ClimateMonthHistoryAdapter adapter;
    private String unit;
    Unbinder unbinder;

    /**
     * 历史图表
     *
     * @param chanel     chanel
     * @param clickItems 类型
     */
    public static ClimateMonthHistoryFragment newInstance(int chanel, int clickItems) {
        ClimateMonthHistoryFragment fragment = new ClimateMonthHistoryFragment();
        Bundle args = new Bundle();
        args.putInt(CHANNEL, chanel);
        args.putInt(TYPE, clickItems);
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
    protected int fragmentRid() {
        return R.layout.fragment_climate_history;
    }

    @Override
    protected void onVisible() {

    }

    @Override
    protected void onInvisible() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding has to happen before initView, which uses all three bound views.
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;

    }

    private void initView() {
        // 0: horizontal orientation
        linearLayoutManager = new ScrollLinearLayoutManager(mContext, 0, true);
        climateChartList.setLayoutManager(linearLayoutManager);
        climateChartList.smoothScrollBy(0, 0);

        climateChartList.setSnapEnabled(true);
        climateChartList.setStopScrollListener(this);
        // The adapter gets System.currentTimeMillis() once, when it is created.
        adapter = new ClimateMonthHistoryAdapter(mContext,
                System.currentTimeMillis(), channel, type,this);
        climateChartList.setAdapter(adapter);
        // Runs setChange right away so the adapter data and the unit label match the arguments.
        setChange(channel, type);
    }

    public void setChange(int chanel, int clickItems) {
        this.channel = chanel;
        this.type = clickItems;
        // The adapter is updated before the unit is worked out, using the new channel and type.
        adapter.setData(chanel, clickItems);
        if (type == 1) {
            if (SharedPreUtils.getBoolean(mContext,"TEMPERATURE_VALUE",true)) {
                unit = mContext.getString(R.string.centigrade);
            } else {
                unit = mContext.getString(R.string.Fahrenheit);
            }
        } else if (type == 2) {
            unit = "%";
        } else if (type == 3) {
            if (SharedPreUtils.getBoolean(mContext,"wind speed",true) ) {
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
        } else{
            // Every type not handled above, including 7 and unknown codes, shows the pressure
            // unit. It falls back to the hpa string when the preference is unset.
            unit = SharedPreUtils.getString(mContext,"pressure unit",getString(R.string.hpa));
        }
        currentUnit.setText(unit);
    }

    public void setChange(int chanel) {
        // Changes only the channel and keeps the current type.
        setChange(chanel, type);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof FragmentManageListener) {
            mListener = (FragmentManageListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * 向左滑动
     */
    @Override
    public void scrollToLeft() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        // Moves back one page. No date or data request is tied to this move.
        climateChartList.smoothScrollBy(-climateChartList.getWidth(), 0);
    }

    /**
     * 向右滑动
     */
    @Override
    public void scrollToRight() {
        linearLayoutManager.setCanScroll(true);
        llTouch.setCanTouch(true);
        // Moves forward one page. Unlike the day view, there is no today limit here.
        climateChartList.smoothScrollBy(+climateChartList.getWidth(), 0);
    }


    /**
     * 滑动完停止
     */
    @Override
    public void stopScroll() {
        // Locks list and touch scrolling once the snap completes, until the adapter asks for the
        // next move.
        linearLayoutManager.setCanScroll(false);
        llTouch.setCanTouch(false);
    }


}
