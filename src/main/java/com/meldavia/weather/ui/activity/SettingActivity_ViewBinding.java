/*
 * Wires SettingActivity's annotated fields to views in its layout and routes clicks on six of them
 * to onViewClicked. The constructor looks up each view by id and casts it to the field's type. For
 * each clickable view it also installs a debouncing listener and keeps the view in a field. unbind
 * may run once, after which the activity's view fields are null and those six listeners are
 * removed.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

/**
 * Implements ButterKnife's Unbinder, so whoever creates it can later release the references it
 * set.
 */
public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. unbind sets this to null, which marks the binding as
   * released.
   */
  private SettingActivity target;

  /**
   * Clickable views kept only so unbind can remove the listeners installed on them.
   */
  private View temperatureRlView;
  private View pressureRlView;
  private View logOutBtnView;
  private View windRlView;
  private View deleteAccountView;
  private View rainRlView;

  /**
   * Binds against the activity's window decor view, so the layout must already be set or the
   * required lookups fail.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequired call throws if the id is absent or the view has the wrong type, and the
   * quoted text names the field in that error.
   */
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    // Reused for every clickable view: looked up once, cast into the field, remembered for unbind,
    // then given a listener.
    View view;
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    target.setting = Utils.findRequiredViewAsType(source, R.id.setting, "field 'setting'", TextView.class);
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.masterHint = Utils.findRequiredViewAsType(source, R.id.master_hint, "field 'masterHint'", TextView.class);
    target.masterTemperatureLable = Utils.findRequiredViewAsType(source, R.id.master_temperature_lable, "field 'masterTemperatureLable'", TextView.class);
    target.masterTemperatureValue = Utils.findRequiredViewAsType(source, R.id.master_temperature_value, "field 'masterTemperatureValue'", TextView.class);
    target.masterTemperatureEnterIv = Utils.findRequiredViewAsType(source, R.id.master_temperature_enter_iv, "field 'masterTemperatureEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_temperature_rl, "field 'masterTemperatureRl' and method 'onViewClicked'");
    target.masterTemperatureRl = Utils.castView(view, R.id.master_temperature_rl, "field 'masterTemperatureRl'", RelativeLayout.class);
    temperatureRlView = view;
    // The debouncing listener drops clicks that arrive before its posted re-enable runs, then
    // forwards the tapped view to onViewClicked, whose id selects the branch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masterPressureLable = Utils.findRequiredViewAsType(source, R.id.master_pressure_lable, "field 'masterPressureLable'", TextView.class);
    target.masterPressureValue = Utils.findRequiredViewAsType(source, R.id.master_pressure_value, "field 'masterPressureValue'", TextView.class);
    target.masterPressureEnterIv = Utils.findRequiredViewAsType(source, R.id.master_pressure_enter_iv, "field 'masterPressureEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_pressure_rl, "field 'masterPressureRl' and method 'onViewClicked'");
    target.masterPressureRl = Utils.castView(view, R.id.master_pressure_rl, "field 'masterPressureRl'", RelativeLayout.class);
    pressureRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The log-out button shares onViewClicked with the unit rows, and the switch there tells them
    // apart by id.
    view = Utils.findRequiredView(source, R.id.log_out_btn, "field 'logOutBtn' and method 'onViewClicked'");
    target.logOutBtn = Utils.castView(view, R.id.log_out_btn, "field 'logOutBtn'", Button.class);
    logOutBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masterWindLable = Utils.findRequiredViewAsType(source, R.id.master_wind_lable, "field 'masterWindLable'", TextView.class);
    target.masterWindValue = Utils.findRequiredViewAsType(source, R.id.master_wind_value, "field 'masterWindValue'", TextView.class);
    target.masterWindEnterIv = Utils.findRequiredViewAsType(source, R.id.master_wind_enter_iv, "field 'masterWindEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.master_wind_rl, "field 'masterWindRl' and method 'onViewClicked'");
    target.masterWindRl = Utils.castView(view, R.id.master_wind_rl, "field 'masterWindRl'", RelativeLayout.class);
    windRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.masterRainVolume = Utils.findRequiredViewAsType(source, R.id.master_rain_value, "field 'masterRainVolume'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delete_account_tv, "field 'deleteAccountTv' and method 'onViewClicked'");
    target.deleteAccountTv = Utils.castView(view, R.id.delete_account_tv, "field 'deleteAccountTv'", TextView.class);
    deleteAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Bound without a listener; the activity only toggles its visibility.
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.master_rain_rl, "field 'masterRainRl' and method 'onViewClicked'");
    target.masterRainRl = Utils.castView(view, R.id.master_rain_rl, "field 'masterRainRl'", RelativeLayout.class);
    rainRlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field so the activity holds no views after unbinding.
    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.masterHint = null;
    target.masterTemperatureLable = null;
    target.masterTemperatureValue = null;
    target.masterTemperatureEnterIv = null;
    target.masterTemperatureRl = null;
    target.masterPressureLable = null;
    target.masterPressureValue = null;
    target.masterPressureEnterIv = null;
    target.masterPressureRl = null;
    target.logOutBtn = null;
    target.masterWindLable = null;
    target.masterWindValue = null;
    target.masterWindEnterIv = null;
    target.masterWindRl = null;
    target.masterRainVolume = null;
    target.deleteAccountTv = null;
    target.factoryModuleLl = null;
    target.masterRainRl = null;

    // Removing each listener breaks the path from the view back to the activity through the target
    // the listener captured.
    temperatureRlView.setOnClickListener(null);
    temperatureRlView = null;
    pressureRlView.setOnClickListener(null);
    pressureRlView = null;
    logOutBtnView.setOnClickListener(null);
    logOutBtnView = null;
    windRlView.setOnClickListener(null);
    windRlView = null;
    deleteAccountView.setOnClickListener(null);
    deleteAccountView = null;
    rainRlView.setOnClickListener(null);
    rainRlView = null;
  }
}
