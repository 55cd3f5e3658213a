/*
 * Connects ClimateWeekHistoryFragment's three annotated fields to the views in its inflated
 * layout, and ButterKnife.bind finds this class by its name. The constructor assigns the fields.
 * unbind nulls them and clears its own target, so a second unbind throws.
 */
package com.meldavia.weather.ui.fragment.climate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.meldavia.weather.widget.HorizonSlideRecycleView;
import com.meldavia.weather.widget.TouchLinearLayout;

/**
 * 历史数据图表
 */

public class ClimateWeekHistoryFragment_ViewBinding implements Unbinder {
  private ClimateWeekHistoryFragment target;

  public ClimateWeekHistoryFragment_ViewBinding(ClimateWeekHistoryFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong class fails here, and the error names the field from the
    // description string.
    target.climateChartList = Utils.findRequiredViewAsType(source, R.id.climate_chart_list, "field 'climateChartList'", HorizonSlideRecycleView.class);
    target.currentUnit = Utils.findRequiredViewAsType(source, R.id.climate_current_unit, "field 'currentUnit'", TextView.class);
    target.llTouch = Utils.findRequiredViewAsType(source,R.id.ll_touch,"field 'llTouch'",TouchLinearLayout.class);
  }

  @Override
  public void unbind() {
    ClimateWeekHistoryFragment target = this.target;
    // The cleared target is what marks this binding as used up.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.climateChartList = null;
    target.currentUnit = null;
    target.llTouch = null;

    this.target = null;
  }
}
