/*
 * Wires the climate screen's views into a ClimateActivity. Each view is looked up in a source view
 * by resource id, cast to its expected widget type and stored in the activity's field. Five row
 * layouts also get click listeners that all forward to the activity's single onViewClicked
 * handler. The binder keeps the activity and those clickable views so unbind can later clear every
 * field and detach every listener, after which the binder cannot be unbound again.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

public class ClimateActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which is how a repeated unbind is
   * detected.
   */
  private ClimateActivity target;

  /**
   * Kept only so unbind can remove the listener set on this row; the other four click-view fields
   * play the same role for their rows.
   */
  private View climateLeftRlClickView;

  private View climateRightRlClickView;

  private View climateDayRlClickView;

  private View climateWeekRlClickView;

  private View climateMonthRlClickView;

  /**
   * Uses the window's decor view as the lookup root, so the activity's content view must already
   * be set or the required lookups fail.
   */
  public ClimateActivity_ViewBinding(ClimateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClimateActivity_ViewBinding(final ClimateActivity target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // string names the field in that error message.
    target.backImage = Utils.findRequiredViewAsType(source, R.id.back_image, "field 'backImage'", ImageView.class);
    target.climateDeviceTitle = Utils.findRequiredViewAsType(source, R.id.climate_device_title, "field 'climateDeviceTitle'", TextView.class);
    // Shared holder: each clickable row is found once, cast for its field, then reused for its
    // listener and its saved reference.
    View view;
    view = Utils.findRequiredView(source, R.id.climate_left_rl, "field 'climateLeftRl' and method 'onViewClicked'");
    target.climateLeftRl = Utils.castView(view, R.id.climate_left_rl, "field 'climateLeftRl'", RelativeLayout.class);
    climateLeftRlClickView = view;
    // The debouncing listener drops clicks that arrive while an earlier click is still pending,
    // and passes the clicked view so onViewClicked can tell the five rows apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.climate_right_rl, "field 'climateRightRl' and method 'onViewClicked'");
    target.climateRightRl = Utils.castView(view, R.id.climate_right_rl, "field 'climateRightRl'", RelativeLayout.class);
    climateRightRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateTypeTitle = Utils.findRequiredViewAsType(source, R.id.climate_type_title, "field 'climateTypeTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.climate_day_rl, "field 'climateDayRl' and method 'onViewClicked'");
    target.climateDayRl = Utils.castView(view, R.id.climate_day_rl, "field 'climateDayRl'", RelativeLayout.class);
    climateDayRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateDayTv = Utils.findRequiredViewAsType(source, R.id.climate_day_tv, "field 'climateDayTv'", TextView.class);
    // Stored as a plain View, so no cast or type check happens for this indicator.
    target.climateDayView = Utils.findRequiredView(source, R.id.climate_day_view, "field 'climateDayView'");
    view = Utils.findRequiredView(source, R.id.climate_week_rl, "field 'climateWeekRl' and method 'onViewClicked'");
    target.climateWeekRl = Utils.castView(view, R.id.climate_week_rl, "field 'climateWeekRl'", RelativeLayout.class);
    climateWeekRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateWeekTv = Utils.findRequiredViewAsType(source, R.id.climate_week_tv, "field 'climateWeekTv'", TextView.class);
    target.climateWeekView = Utils.findRequiredView(source, R.id.climate_week_view, "field 'climateWeekView'");
    view = Utils.findRequiredView(source, R.id.climate_month_rl, "field 'climateMonthRl' and method 'onViewClicked'");
    target.climateMonthRl = Utils.castView(view, R.id.climate_month_rl, "field 'climateMonthRl'", RelativeLayout.class);
    climateMonthRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climateMonthTv = Utils.findRequiredViewAsType(source, R.id.climate_month_tv, "field 'climateMonthTv'", TextView.class);
    target.climateMonthView = Utils.findRequiredView(source, R.id.climate_month_view, "field 'climateMonthView'");
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.showProgressTv = Utils.findRequiredViewAsType(source, R.id.tv_show_progress, "field 'showProgressTv'", TextView.class);
  }

  @Override
  public void unbind() {
    ClimateActivity target = this.target;
    // A second call fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so any later unbind call hits the check above.
    this.target = null;

    // Nulling the fields stops the activity from keeping references to the view tree once unbound.
    target.backImage = null;
    target.climateDeviceTitle = null;
    target.climateLeftRl = null;
    target.climateRightRl = null;
    target.climateTypeTitle = null;
    target.climateDayRl = null;
    target.climateDayTv = null;
    target.climateDayView = null;
    target.climateWeekRl = null;
    target.climateWeekTv = null;
    target.climateWeekView = null;
    target.climateMonthRl = null;
    target.climateMonthTv = null;
    target.climateMonthView = null;
    target.factoryModuleLl = null;
    target.showProgressTv = null;

    // Removing each listener drops the anonymous listener that refers to the activity, so these
    // views no longer reach it.
    climateLeftRlClickView.setOnClickListener(null);
    climateLeftRlClickView = null;
    climateRightRlClickView.setOnClickListener(null);
    climateRightRlClickView = null;
    climateDayRlClickView.setOnClickListener(null);
    climateDayRlClickView = null;
    climateWeekRlClickView.setOnClickListener(null);
    climateWeekRlClickView = null;
    climateMonthRlClickView.setOnClickListener(null);
    climateMonthRlClickView = null;
  }
}
