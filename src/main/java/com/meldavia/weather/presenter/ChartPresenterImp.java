/*
 * Asks ChartModelImp for bar or line chart data for a time, channel and chart type, and passes the
 * returned display-day label and entries to the view.
 */
package com.meldavia.weather.presenter;

import com.meldavia.weather.base.BasePresenter;
import com.meldavia.weather.event.ChartEvent;
import com.meldavia.weather.model.ChartModelImp;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class ChartPresenterImp extends BasePresenter<ChartEvent.ChartView>
        implements ChartEvent.ChartListener {

    ChartEvent.ChartView view;
    ChartEvent.ChartModel model;

    public ChartPresenterImp(ChartEvent.ChartView view) {
        this.view = view;
        model = new ChartModelImp(view.getContext(),this);
    }

    /**
     * The chart type only selects which model request runs; the data comes back later through
     * reponseBarChartData or reponseLineChartData.
     */
    public void getChartFromTime(long time, int channel,int chartType) {
        //类型4和6用柱状图，其余用折线图
        if (chartType == 4 || chartType == 6){
            model.requestBarChartFromTime(time, channel, chartType);
        }else {
            model.requestLineChartFromTime(time, channel, chartType);
        }
    }


    @Override
    public void reponseLineChartData(String showDay, ArrayList<Entry> entries) {
        // If the view has been detached by the time the model answers, the data is dropped.
        if (isViewAttached()) {
            view.refreshLineChartData(showDay, entries);
        }
    }

    @Override
    public void reponseBarChartData(String showDay, ArrayList<BarEntry> entries) {
        if (isViewAttached()) {
            view.refreshBarChartData(showDay,entries);
        }
    }
}
