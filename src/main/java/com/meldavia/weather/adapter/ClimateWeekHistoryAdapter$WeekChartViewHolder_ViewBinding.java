/*
 * Connects a ClimateWeekHistoryAdapter.WeekChartViewHolder to the views of its row and disconnects
 * it again. The constructor assigns ten fields once, taking each from source. unbind sets the same
 * ten fields back to null, so the holder stops referring to the row's views.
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

/**
 * Fills the week holder's view fields from one inflated climate_item. Each lookup throws if the id
 * is missing from the layout or the view has a different type.
 */
public class ClimateWeekHistoryAdapter$WeekChartViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. A null here marks the binding as already cleared.
   */
  private ClimateWeekHistoryAdapter.WeekChartViewHolder target;

  public ClimateWeekHistoryAdapter$WeekChartViewHolder_ViewBinding(
      ClimateWeekHistoryAdapter.WeekChartViewHolder target, View source) {
    this.target = target;

    // The quoted text names the field in the exception message when the lookup fails.
    target.dateTv = Utils.findRequiredViewAsType(source, R.id.date_tv, "field 'dateTv'", TextView.class);
    // line_chart and line_chart2 are bound as two different chart classes, so the layout must
    // declare each id with its matching type.
    target.mChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mChart'", LineChart.class);
    target.mChart2 = Utils.findRequiredViewAsType(source, R.id.line_chart2, "field 'mChart2'", LineChart2.class);
    target.mBarChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'mBarChart'", BarChart.class);
    target.leftScrollBtn = Utils.findRequiredViewAsType(source, R.id.left_scroll_btn, "field 'leftScrollBtn'", Button.class);
    target.rightScrollBtn = Utils.findRequiredViewAsType(source, R.id.right_scroll_btn, "field 'rightScrollBtn'", Button.class);
    target.mLeftLay = Utils.findRequiredViewAsType(source, R.id.left_total, "field 'mLeftLay'", LinearLayout.class);
    target.mLlTotal = Utils.findRequiredViewAsType(source, R.id.ll_total, "field 'mLlTotal'", LinearLayout.class);
    target.mTvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'mTvTotal'", TextView.class);
    target.mTvUnit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'mTvUnit'", TextView.class);
  }

  /**
   * Valid once per binding. A second call throws because target has already been cleared.
   */
  @Override
  public void unbind() {
    // The field is copied to a local and then nulled. The method keeps working on the holder
    // through the local, while any later call sees null and throws.
    ClimateWeekHistoryAdapter.WeekChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list mirrors the constructor's assignments. A field added to one must be added to the
    // other, or it keeps its view after unbind.
    target.dateTv = null;
    target.mChart = null;
    target.mChart2 = null;
    target.mBarChart = null;
    target.leftScrollBtn = null;
    target.rightScrollBtn = null;
    target.mLeftLay = null;
    target.mLlTotal = null;
    target.mTvTotal = null;
    target.mTvUnit = null;
  }
}
