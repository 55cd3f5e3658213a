/*
 * Connects the MineDeviceActivity screen to its layout. The constructor looks up each view by
 * resource id and stores it in a field of the activity. Each clickable view also gets a listener
 * that passes the tapped view to the activity's onViewClicked. The clickable views are kept in
 * this object's own fields as well, so unbind can clear the activity fields and then detach every
 * listener it attached. Bind once per view tree and call unbind at most once; a second unbind
 * throws.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;

/**
 * Holds the bound activity until unbind runs; a null target marks the bindings as already cleared.
 */
public class MineDeviceActivity_ViewBinding implements Unbinder {
  private MineDeviceActivity target;

  /**
   * Each ...ClickView field keeps the view that received a click listener. Unbind can then remove
   * the listener even after the matching activity field is set to null, and for the alarm rows,
   * where the activity has no field at all.
   */
  private View settingClickView;

  private View aliasValueClickView;

  private View ch2ValueClickView;

  private View deviceLocationRlClickView;

  private View ch1ValueClickView;

  private View ch3ValueClickView;

  private View outdoorValueClickView;

  private View masterAlarmRlClickView;

  private View outdoorAlarmRlClickView;

  private View ch1AlarmRlClickView;

  private View ch2AlarmRlClickView;

  private View ch3AlarmRlClickView;

  /**
   * Uses the window's decor view as the search root, so every id below is looked up across the
   * whole window content. The layout must already be set on the window, or the lookups throw.
   */
  public MineDeviceActivity_ViewBinding(MineDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MineDeviceActivity_ViewBinding(final MineDeviceActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException when the id is absent or the view has
    // another type; the quoted text only names the field in that error message.
    target.backSub = Utils.findRequiredViewAsType(source, R.id.back_sub, "field 'backSub'", ImageView.class);
    target.titleSub = Utils.findRequiredViewAsType(source, R.id.title_sub, "field 'titleSub'", TextView.class);
    // A view that is both a field and a click target is found once and then cast. The same
    // instance is stored for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", TextView.class);
    settingClickView = view;
    // The anonymous listener captures target, so while it stays attached the view holds a
    // reference to the activity. DebouncingOnClickListener also drops a repeated click that lands
    // in quick succession before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every clickable view here calls the same onViewClicked and passes the clicked view, so
        // one handler serves all of them.
        target.onViewClicked(p0);
      }
    });
    target.titleRl = Utils.findRequiredViewAsType(source, R.id.title_rl, "field 'titleRl'", RelativeLayout.class);
    target.aliasLable = Utils.findRequiredViewAsType(source, R.id.alias_lable, "field 'aliasLable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.alias_value, "field 'aliasValue' and method 'onViewClicked'");
    target.aliasValue = Utils.castView(view, R.id.alias_value, "field 'aliasValue'", TextView.class);
    aliasValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ch2Lable = Utils.findRequiredViewAsType(source, R.id.ch2_lable, "field 'ch2Lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ch2_value, "field 'ch2Value' and method 'onViewClicked'");
    target.ch2Value = Utils.castView(view, R.id.ch2_value, "field 'ch2Value'", TextView.class);
    ch2ValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.deviceLocationLable = Utils.findRequiredViewAsType(source, R.id.device_location_lable, "field 'deviceLocationLable'", TextView.class);
    target.locationValue = Utils.findRequiredViewAsType(source, R.id.location_value, "field 'locationValue'", TextView.class);
    target.locationEnterIv = Utils.findRequiredViewAsType(source, R.id.location_enter_iv, "field 'locationEnterIv'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.device_location_rl, "field 'deviceLocationRl' and method 'onViewClicked'");
    target.deviceLocationRl = Utils.castView(view, R.id.device_location_rl, "field 'deviceLocationRl'", RelativeLayout.class);
    deviceLocationRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch1_value, "field 'ch1Value' and method 'onViewClicked'");
    target.ch1Value = Utils.castView(view, R.id.ch1_value, "field 'ch1Value'", TextView.class);
    ch1ValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ch3Lable = Utils.findRequiredViewAsType(source, R.id.ch3_lable, "field 'ch3Lable'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ch3_value, "field 'ch3Value' and method 'onViewClicked'");
    target.ch3Value = Utils.castView(view, R.id.ch3_value, "field 'ch3Value'", TextView.class);
    ch3ValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.deviceMacLable = Utils.findRequiredViewAsType(source, R.id.device_mac_lable, "field 'deviceMacLable'", TextView.class);
    target.deviceMacValue = Utils.findRequiredViewAsType(source, R.id.device_mac_value, "field 'deviceMacValue'", TextView.class);
    target.deviceMacRl = Utils.findRequiredViewAsType(source, R.id.device_mac_rl, "field 'deviceMacRl'", RelativeLayout.class);
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.outdoorLl = Utils.findRequiredViewAsType(source, R.id.ll_outdoor, "field 'outdoorLl'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.outdoor_value, "field 'outdoorValue' and method 'onViewClicked'");
    target.outdoorValue = Utils.castView(view, R.id.outdoor_value, "field 'outdoorValue'", TextView.class);
    outdoorValueClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The five alarm rows starting here are bound for clicks only. No activity field is set, so
    // the kept ...ClickView field is the only reference this binding has to each of them.
    view = Utils.findRequiredView(source, R.id.master_alarm_rl, "method 'onViewClicked'");
    masterAlarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.outdoor_alarm_rl, "method 'onViewClicked'");
    outdoorAlarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch1_alarm_rl, "method 'onViewClicked'");
    ch1AlarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch2_alarm_rl, "method 'onViewClicked'");
    ch2AlarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ch3_alarm_rl, "method 'onViewClicked'");
    ch3AlarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Copies target into a local and clears the field first, so a second call sees null and throws
    // instead of touching views that are already detached.
    MineDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every view field the constructor set, so the activity drops its references to the
    // view tree.
    target.backSub = null;
    target.titleSub = null;
    target.setting = null;
    target.titleRl = null;
    target.aliasLable = null;
    target.aliasValue = null;
    target.ch2Lable = null;
    target.ch2Value = null;
    target.scrollView = null;
    target.deviceLocationLable = null;
    target.locationValue = null;
    target.locationEnterIv = null;
    target.deviceLocationRl = null;
    target.ch1Value = null;
    target.ch3Lable = null;
    target.ch3Value = null;
    target.deviceMacLable = null;
    target.deviceMacValue = null;
    target.deviceMacRl = null;
    target.factoryModuleLl = null;
    target.outdoorLl = null;
    target.outdoorValue = null;

    // Listeners are removed through the kept click views because the activity fields were just
    // nulled. Each removal breaks the view's captured reference to the activity before the kept
    // reference itself is dropped.
    settingClickView.setOnClickListener(null);
    settingClickView = null;
    aliasValueClickView.setOnClickListener(null);
    aliasValueClickView = null;
    ch2ValueClickView.setOnClickListener(null);
    ch2ValueClickView = null;
    deviceLocationRlClickView.setOnClickListener(null);
    deviceLocationRlClickView = null;
    ch1ValueClickView.setOnClickListener(null);
    ch1ValueClickView = null;
    ch3ValueClickView.setOnClickListener(null);
    ch3ValueClickView = null;
    outdoorValueClickView.setOnClickListener(null);
    outdoorValueClickView = null;
    masterAlarmRlClickView.setOnClickListener(null);
    masterAlarmRlClickView = null;
    outdoorAlarmRlClickView.setOnClickListener(null);
    outdoorAlarmRlClickView = null;
    ch1AlarmRlClickView.setOnClickListener(null);
    ch1AlarmRlClickView = null;
    ch2AlarmRlClickView.setOnClickListener(null);
    ch2AlarmRlClickView = null;
    ch3AlarmRlClickView.setOnClickListener(null);
    ch3AlarmRlClickView = null;
  }
}
