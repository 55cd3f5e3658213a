/*
 * Binds the ten view fields of ClimateMonthHistoryAdapter.DayChartViewHolder to views found by id
 * under an item's root view, and clears them again on unbind. The constructor must run before any
 * of the holder's view fields are read. unbind may be called only once.
 */
package com.meldavia.weather.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.LineChart2;

public class ClimateMonthHistoryAdapter$DayChartViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills. unbind sets it to null, and that is how a second
   * unbind call is detected.
   */
  private ClimateMonthHistoryAdapter.DayChartViewHolder target;

  public ClimateMonthHistoryAdapter$DayChartViewHolder_ViewBinding(
      ClimateMonthHistoryAdapter.DayChartViewHolder target, View source) {
    this.target = target;

    // Each lookup throws when source holds no view with the id, or when the view is not of the
    // given class. The quoted field name is put into that error message.
    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
    target.mLineChart2 = Utils.findRequiredViewAsType(source, R.id.line_chart2, "field 'mLineChart2'", LineChart2.class);
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.leftScrollBtn = Utils.findRequiredViewAsType(source, R.id.left_scroll_btn, "field 'leftScrollBtn'", Button.class);
    target.rightScrollBtn = Utils.findRequiredViewAsType(source, R.id.right_scroll_btn, "field 'rightScrollBtn'", Button.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.mLeftLay = Utils.findRequiredViewAsType(source, R.id.left_total, "field 'mLeftLay'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ClimateMonthHistoryAdapter.DayChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Detaches the holder before nulling its fields, so the views are no longer reachable through
    // either object.
    this.target = null;

    target.mLineChart = null;
    target.mLineChart2 = null;
    target.dateTv = null;
    target.mBarChart = null;
    target.leftScrollBtn = null;
    target.rightScrollBtn = null;
    target.mTvTotal = null;
    target.mTvUnit = null;
    target.mLlTotal = null;
    target.mLeftLay = null;
  }
}
