/*
 * Builds one day's chart entries from local database records off the main thread and delivers them
 * to a ChartListener on the main thread. Each request formats the millisecond time twice: a
 * yyyyMMdd key for the DAO queries and a yyyy-MM-dd label for the listener. It then runs AvgUtil
 * over that day's weather rows, sensor rows and, for certain sensor types, device wind, rainfall
 * or light values. A failure yields an empty list under the same label, so the listener still
 * receives a result for the requested day.
 */
package com.meldavia.weather.model;

import android.content.Context;
import android.util.Log;

import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.ChartEvent;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.AvgUtil;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

public class ChartModelImp implements ChartEvent.ChartModel {

    /**
     * Passed into every AvgUtil computation.
     */
    private Context mContext;
    /**
     * May be null; each delivery checks it first and drops the result if so.
     */
    private ChartEvent.ChartListener mListener;

    public ChartModelImp(Context context, ChartEvent.ChartListener listener) {
        mContext = context;
        mListener = listener;
    }

    @Override
    public void requestLineChartFromTime(long time, int channel, int sensorType) {

        // s is the compact day key for the DAO queries; showDay, the dashed form, labels the log
        // line and the delivered result.
        String s = TimeUtils.millis2String(time, "yyyyMMdd");
        String showDay = TimeUtils.millis2String(time, "yyyy-MM-dd");
        Log.i("ChartModelImp", "dbg 查询每天折线图子项的数据："+showDay);
        /*
        在子线程中，将后台返回等数据按照一定算法进行一下处理
         */
        Observable<ArrayList<Entry>> resultObservable = Observable.create(emitter -> {
            // One emission per request: the whole day's entry list is emitted at once, then the
            // stream completes.
            emitter.onNext(
                    AvgUtil.initHistoryDayEntry(
                            DaoHadle.getDayWeather(s),
                            DaoHadle.getDaySensorDatas(s),
                            sensorType == 3 ? DaoHadle.getDayDevWindVal() : null,
                            s, channel, sensorType,mContext));
            emitter.onComplete();
        });

        // subscribeOn runs the database work on the io pool; observeOn returns delivery to the
        // main thread, where the listener is called.
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new Observer<ArrayList<Entry>>() {
                    // Each call creates its own Observer, so this handle belongs to one request
                    // and concurrent days do not share it.
                    Disposable mDayDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDayDisposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<Entry> value) {
                        if(mListener != null) {
                            mListener.reponseLineChartData(showDay, value);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are printed, and the listener receives an empty day.
                        System.out.println(e.getMessage());
                        if(mListener != null) {
                            // An exception from a DAO query or AvgUtil lands here, and the
                            // listener gets an empty list for showDay, so the chart can draw that
                            // day as having no data.
                            mListener.reponseLineChartData(showDay, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Releases this request's subscription once its single emission has
                        // completed.
                        if(mDayDisposable != null && !mDayDisposable.isDisposed()) {
                            mDayDisposable.dispose();
                            mDayDisposable = null;
                        }
                    }
                });
    }

    @Override
    public void requestBarChartFromTime(long time, int channel, int sensorType) {

        String s = TimeUtils.millis2String(time, "yyyyMMdd");
        String showDay = TimeUtils.millis2String(time, "yyyy-MM-dd");
        // The same key and label formats as the line chart select the day.
        Log.i("ChartModelImp", "dbg 查询每天的柱状图的子项的数据："+showDay);
        // Same single-emission shape as the line chart, with bar entries in place of line entries.
        Observable<ArrayList<BarEntry>> resultObservable = Observable.create(emitter -> {
            emitter.onNext(
                    AvgUtil.initHistoryDayBarEntry(
                            DaoHadle.getDayWeather(s),
                            DaoHadle.getDaySensorDatas(s),
                           sensorType == 4 ? DaoHadle.getDayDevRainfullVals() : null,
                                sensorType == 6 ? DaoHadle.getDayDevLightVals() : null,
                            channel, sensorType,mContext));
            emitter.onComplete();
        });

        // Threading matches the line chart: database work on io, delivery on the main thread.
        resultObservable.subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(new Observer<ArrayList<BarEntry>>() {
                    Disposable mDayDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDayDisposable = d;
                    }

                    @Override
                    public void onNext(ArrayList<BarEntry> barEntries) {
                        if(mListener != null) {
                            mListener.reponseBarChartData(showDay, barEntries);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Error handling mirrors the line chart: the message is printed and an
                        // empty list is delivered under the same day label.
                        System.out.println(e.getMessage());
                        if(mListener != null) {
                            mListener.reponseBarChartData(showDay, new ArrayList<>());
                        }
                    }

                    @Override
                    public void onComplete() {
                        // Clears this request's own subscription handle after completion, as in
                        // the line chart.
                        if(mDayDisposable != null && !mDayDisposable.isDisposed()) {
                            mDayDisposable.dispose();
                            mDayDisposable = null;
                        }
                    }
                });
    }
}
