/*
 * Finds the three annotated views in the inflated layout by id and assigns them to the fragment's
 * fields. Utils.findRequiredViewAsType fails when a view is missing or has the wrong type. unbind
 * clears them.
 */
package com.meldavia.weather.ui.fragment.climate;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.meldavia.weather.widget.HorizonSlideRecycleView;
import com.meldavia.weather.widget.TouchLinearLayout;

public class ClimateMonthHistoryFragment_ViewBinding implements Unbinder {
  private ClimateMonthHistoryFragment target;

  public ClimateMonthHistoryFragment_ViewBinding(ClimateMonthHistoryFragment target, View source) {
    this.target = target;

    target.climateChartList = Utils.findRequiredViewAsType(source, R.id.climate_chart_list, "field 'climateChartList'", HorizonSlideRecycleView.class);
    target.currentUnit = Utils.findRequiredViewAsType(source, R.id.climate_current_unit, "field 'currentUnit'", TextView.class);
    target.llTouch = Utils.findRequiredViewAsType(source, R.id.ll_touch, "field 'llTouch'", TouchLinearLayout.class);
  }

  @Override
  public void unbind() {
    ClimateMonthHistoryFragment target = this.target;
    // The target is cleared on the first call, so any later unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.climateChartList = null;
    target.currentUnit = null;
    target.llTouch = null;
  }
}
