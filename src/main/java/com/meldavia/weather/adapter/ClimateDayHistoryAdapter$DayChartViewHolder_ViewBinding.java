/*
 * Finds each view that DayChartViewHolder needs inside an inflated item view by resource id, casts
 * it to the expected widget type and stores it in the holder's field, then clears those fields on
 * unbind. The constructor fills all nine fields in one pass. unbind can succeed only once, because
 * it drops the stored target before clearing the fields.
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

public class ClimateDayHistoryAdapter$DayChartViewHolder_ViewBinding implements Unbinder {
  private ClimateDayHistoryAdapter.DayChartViewHolder target;

  /**
   * Utils.findRequiredViewAsType throws if an id is absent from source or has another view type,
   * and the quoted field name goes into that error message. A layout missing any of these ids
   * therefore fails at construction, not later.
   */
  public ClimateDayHistoryAdapter$DayChartViewHolder_ViewBinding(ClimateDayHistoryAdapter.DayChartViewHolder target,
      View source) {
    this.target = target;

    target.mLineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'mLineChart'", LineChart.class);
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
    ClimateDayHistoryAdapter.DayChartViewHolder target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLineChart = null;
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
