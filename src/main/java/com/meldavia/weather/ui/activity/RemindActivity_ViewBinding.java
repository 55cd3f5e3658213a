/*
 * Copies each view of a RemindActivity's inflated layout into the activity's fields by resource
 * id, so the activity can use them without its own lookups. Every lookup is required: a missing
 * id, or a view of another type, throws from the constructor with the field named in the message.
 * Only the sumbit and close views get click listeners, and both forward to the activity's onClick.
 * Those two views are also kept here so that unbind can detach the listeners. unbind reverses all
 * of this and may run only once; after it runs, this instance cannot be used again.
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
import com.meldavia.weather.widget.loopView.LoopView;
import com.zalvelio.health.widget_lib.SwitchButton;

/**
 * Implements Unbinder, so whoever creates it holds one handle that undoes every field assignment
 * and listener made here.
 */
public class RemindActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private RemindActivity target;

  /**
   * Holds the sumbit view after binding so that unbind can remove its click listener.
   */
  private View view7f080315;

  /**
   * Holds the close view after binding for the same reason.
   */
  private View view7f0800f1;

  /**
   * Searches the window's whole decor view, so the activity's content view must already be set;
   * otherwise every required lookup throws.
   */
  public RemindActivity_ViewBinding(RemindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source may be any view that contains the layout. target is final because both anonymous
   * click listeners below capture it.
   */
  public RemindActivity_ViewBinding(final RemindActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    // The temperature, humidity, air volume and rain volume blocks each bind ten views in the same
    // order: a label, a SwitchButton, then a title TextView, a value LoopView and a unit LoopView
    // for max, the same three for min, and last the min and max LinearLayout containers. The unit
    // fields are typed LoopView, so the layout must declare those views as LoopView or the cast
    // check throws.
    target.temperatureLable = Utils.findRequiredViewAsType(source, R.id.temperature_lable, "field 'temperatureLable'", TextView.class);
    target.temperatureSwichBtn = Utils.findRequiredViewAsType(source, R.id.temperature_swich_btn, "field 'temperatureSwichBtn'", SwitchButton.class);
    target.maxTemperatureTitle = Utils.findRequiredViewAsType(source, R.id.max_temperature_title, "field 'maxTemperatureTitle'", TextView.class);
    target.tempMaxLoopView = Utils.findRequiredViewAsType(source, R.id.temp_max_loop_view, "field 'tempMaxLoopView'", LoopView.class);
    target.tempMaxUnit = Utils.findRequiredViewAsType(source, R.id.temp_max_unit, "field 'tempMaxUnit'", LoopView.class);
    target.minTemperatureTitle = Utils.findRequiredViewAsType(source, R.id.min_temperature_title, "field 'minTemperatureTitle'", TextView.class);
    target.tempMinLoopView = Utils.findRequiredViewAsType(source, R.id.temp_min_loop_view, "field 'tempMinLoopView'", LoopView.class);
    target.tempMinUnit = Utils.findRequiredViewAsType(source, R.id.temp_min_unit, "field 'tempMinUnit'", LoopView.class);
    target.minTemperatureLl = Utils.findRequiredViewAsType(source, R.id.min_temperature_ll, "field 'minTemperatureLl'", LinearLayout.class);
    target.maxTemperatureLl = Utils.findRequiredViewAsType(source, R.id.max_temperature_ll, "field 'maxTemperatureLl'", LinearLayout.class);
    target.humidityLable = Utils.findRequiredViewAsType(source, R.id.humidity_lable, "field 'humidityLable'", TextView.class);
    target.humiditySwichBtn = Utils.findRequiredViewAsType(source, R.id.humidity_swich_btn, "field 'humiditySwichBtn'", SwitchButton.class);
    target.maxHumidityTitle = Utils.findRequiredViewAsType(source, R.id.max_humidity_title, "field 'maxHumidityTitle'", TextView.class);
    target.humidityMaxLoopView = Utils.findRequiredViewAsType(source, R.id.humidity_max_loop_view, "field 'humidityMaxLoopView'", LoopView.class);
    target.humidityMaxUnit = Utils.findRequiredViewAsType(source, R.id.humidity_max_unit, "field 'humidityMaxUnit'", LoopView.class);
    target.minHumidityTitle = Utils.findRequiredViewAsType(source, R.id.min_humidity_title, "field 'minHumidityTitle'", TextView.class);
    target.humidityMinLoopView = Utils.findRequiredViewAsType(source, R.id.humidity_min_loop_view, "field 'humidityMinLoopView'", LoopView.class);
    target.humidityMinUnit = Utils.findRequiredViewAsType(source, R.id.humidity_min_unit, "field 'humidityMinUnit'", LoopView.class);
    target.minHumidityLl = Utils.findRequiredViewAsType(source, R.id.min_humidity_ll, "field 'minHumidityLl'", LinearLayout.class);
    target.maxHumidityLl = Utils.findRequiredViewAsType(source, R.id.max_humidity_ll, "field 'maxHumidityLl'", LinearLayout.class);
    target.airvolumeLable = Utils.findRequiredViewAsType(source, R.id.airvolume_lable, "field 'airvolumeLable'", TextView.class);
    target.airvolumeSwichBtn = Utils.findRequiredViewAsType(source, R.id.airvolume_swich_btn, "field 'airvolumeSwichBtn'", SwitchButton.class);
    target.maxAirvolumeTitle = Utils.findRequiredViewAsType(source, R.id.max_airvolume_title, "field 'maxAirvolumeTitle'", TextView.class);
    target.airvolumeMaxLoopView = Utils.findRequiredViewAsType(source, R.id.airvolume_max_loop_view, "field 'airvolumeMaxLoopView'", LoopView.class);
    target.airvolumeMaxUnit = Utils.findRequiredViewAsType(source, R.id.airvolume_max_unit, "field 'airvolumeMaxUnit'", LoopView.class);
    target.minAirvolumeTitle = Utils.findRequiredViewAsType(source, R.id.min_airvolume_title, "field 'minAirvolumeTitle'", TextView.class);
    target.airvolumeMinLoopView = Utils.findRequiredViewAsType(source, R.id.airvolume_min_loop_view, "field 'airvolumeMinLoopView'", LoopView.class);
    target.airvolumeMinUnit = Utils.findRequiredViewAsType(source, R.id.airvolume_min_unit, "field 'airvolumeMinUnit'", LoopView.class);
    target.minAirvolumeLl = Utils.findRequiredViewAsType(source, R.id.min_airvolume_ll, "field 'minAirvolumeLl'", LinearLayout.class);
    target.maxAirvolumeLl = Utils.findRequiredViewAsType(source, R.id.max_airvolume_ll, "field 'maxAirvolumeLl'", LinearLayout.class);
    target.rainVolumeLable = Utils.findRequiredViewAsType(source, R.id.rainvolume_lable, "field 'rainVolumeLable'", TextView.class);
    target.rainvolumeSwichBtn = Utils.findRequiredViewAsType(source, R.id.rainvolume_swich_btn, "field 'rainvolumeSwichBtn'", SwitchButton.class);
    target.maxRainvolumeTitle = Utils.findRequiredViewAsType(source, R.id.max_rainvolume_title, "field 'maxRainvolumeTitle'", TextView.class);
    target.rainvolumeMaxLoopView = Utils.findRequiredViewAsType(source, R.id.rainvolume_max_loop_view, "field 'rainvolumeMaxLoopView'", LoopView.class);
    target.rainvolumeMaxUnit = Utils.findRequiredViewAsType(source, R.id.rainvolume_max_unit, "field 'rainvolumeMaxUnit'", LoopView.class);
    target.minRainvolumeTitle = Utils.findRequiredViewAsType(source, R.id.min_rainvolume_title, "field 'minRainvolumeTitle'", TextView.class);
    target.rainvolumeMinLoopView = Utils.findRequiredViewAsType(source, R.id.rainvolume_min_loop_view, "field 'rainvolumeMinLoopView'", LoopView.class);
    target.rainvolumeMinUnit = Utils.findRequiredViewAsType(source, R.id.rainvolume_min_unit, "field 'rainvolumeMinUnit'", LoopView.class);
    target.minRainvolumeLl = Utils.findRequiredViewAsType(source, R.id.min_rainvolume_ll, "field 'minRainvolumeLl'", LinearLayout.class);
    target.maxRainvolumeLl = Utils.findRequiredViewAsType(source, R.id.max_rainvolume_ll, "field 'maxRainvolumeLl'", LinearLayout.class);
    // The view is looked up untyped first because it is needed three ways: cast into the field,
    // stored for unbind, and given a listener. The description names both the field and the
    // method, so a missing view reports both.
    View view = Utils.findRequiredView(source, R.id.sumbit, "field 'sumbit' and method 'onClick'");
    target.sumbit = Utils.castView(view, R.id.sumbit, "field 'sumbit'", ImageView.class);
    view7f080315 = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous debounced
    // click has been handled, so a double tap does not run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // sumbit and close share one handler, so onClick must tell them apart by the id of the
        // view it is passed.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onClick'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", ImageView.class);
    view7f0800f1 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining fields are plain lookups with no listeners, so each can be found and
    // type-checked in one call.
    target.mainLayout = Utils.findRequiredViewAsType(source, R.id.main_layout, "field 'mainLayout'", RelativeLayout.class);
    target.secondMainLayout = Utils.findRequiredViewAsType(source, R.id.second_main_layout, "field 'secondMainLayout'", LinearLayout.class);
    target.remindAirLl = Utils.findRequiredViewAsType(source, R.id.remind_air_ll, "field 'remindAirLl'", LinearLayout.class);
    target.remindRainLl = Utils.findRequiredViewAsType(source, R.id.remind_rain_ll, "field 'remindRainLl'", LinearLayout.class);
    // view2 and view3 are bound as plain View, so no type check applies to them.
    target.view2 = Utils.findRequiredView(source, R.id.view2, "field 'view2'");
    target.view3 = Utils.findRequiredView(source, R.id.view3, "field 'view3'");
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    target.tvTitleSub = Utils.findRequiredViewAsType(source, R.id.tv_title_sub, "field 'tvTitleSub'", TextView.class);
    target.tbCommon = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'tbCommon'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    RemindActivity target = this.target;
    // Guards against a second unbind, because target doubles as the already-cleared flag.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields are, so if a later step throws, any retry is rejected
    // rather than partly repeated.
    this.target = null;

    // Nulling every field releases the activity's references to the view tree. Activity code that
    // reads these fields after unbind gets null.
    target.title = null;
    target.temperatureLable = null;
    target.temperatureSwichBtn = null;
    target.maxTemperatureTitle = null;
    target.tempMaxLoopView = null;
    target.tempMaxUnit = null;
    target.minTemperatureTitle = null;
    target.tempMinLoopView = null;
    target.tempMinUnit = null;
    target.minTemperatureLl = null;
    target.maxTemperatureLl = null;
    target.humidityLable = null;
    target.humiditySwichBtn = null;
    target.maxHumidityTitle = null;
    target.humidityMaxLoopView = null;
    target.humidityMaxUnit = null;
    target.minHumidityTitle = null;
    target.humidityMinLoopView = null;
    target.humidityMinUnit = null;
    target.minHumidityLl = null;
    target.maxHumidityLl = null;
    target.airvolumeLable = null;
    target.airvolumeSwichBtn = null;
    target.maxAirvolumeTitle = null;
    target.airvolumeMaxLoopView = null;
    target.airvolumeMaxUnit = null;
    target.minAirvolumeTitle = null;
    target.airvolumeMinLoopView = null;
    target.airvolumeMinUnit = null;
    target.minAirvolumeLl = null;
    target.maxAirvolumeLl = null;
    target.rainVolumeLable = null;
    target.rainvolumeSwichBtn = null;
    target.maxRainvolumeTitle = null;
    target.rainvolumeMaxLoopView = null;
    target.rainvolumeMaxUnit = null;
    target.minRainvolumeTitle = null;
    target.rainvolumeMinLoopView = null;
    target.rainvolumeMinUnit = null;
    target.minRainvolumeLl = null;
    target.maxRainvolumeLl = null;
    target.sumbit = null;
    target.close = null;
    target.mainLayout = null;
    target.secondMainLayout = null;
    target.remindAirLl = null;
    target.remindRainLl = null;
    target.view2 = null;
    target.view3 = null;
    target.factoryModuleLl = null;
    target.tvTitleSub = null;
    target.tbCommon = null;

    // The anonymous listeners capture target, so leaving them on the views would keep the activity
    // reachable through its views. Detaching them and dropping the stored views breaks both links.
    view7f080315.setOnClickListener(null);
    view7f080315 = null;
    view7f0800f1.setOnClickListener(null);
    view7f0800f1 = null;
  }
}
