/*
 * Contracts for per-day charts. The model is asked for line or bar data for a point in time, a
 * channel and a sensor type. The listener and the view both receive the day as a string together
 * with the chart entries.
 */
package com.meldavia.weather.event;

import android.content.Context;

import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;

import java.util.ArrayList;

public class ChartEvent {

    public interface ChartView {

        Context getContext();

        void refreshLineChartData(String day, ArrayList<Entry> values);

        void refreshBarChartData(String day, ArrayList<BarEntry> values);
    }

    public interface ChartModel {

        /**
         * time is in milliseconds; the implementation turns it into a day key before querying, so
         * any moment within a day selects that day.
         */
        void requestLineChartFromTime(long time, int channel, int sensorType);

        void requestBarChartFromTime(long time, int channel, int sensorType);

    }

    public interface ChartListener {

        void reponseLineChartData(String day, ArrayList<Entry> values);

        void reponseBarChartData(String day, ArrayList<BarEntry> values);
    }
}
