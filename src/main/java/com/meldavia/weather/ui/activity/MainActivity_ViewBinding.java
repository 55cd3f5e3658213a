/*
 * Connects a MainActivity to the views of its layout through ButterKnife's Unbinder contract. The
 * constructor finds each required view under a root view by resource id, checks its type and
 * stores it in the matching field of the activity. Six of those views also get a debounced click
 * listener that forwards to the activity's single onViewClicked handler. unbind reverses all of
 * this by clearing every stored field and detaching the six listeners. The object is built once,
 * after the layout exists, and unbound once; a second unbind throws.
 */
package com.meldavia.weather.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.meldavia.weahter.R;
import com.zalvelio.health.widget_lib.DispatchViewPage;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

/**
 * Holds the activity from construction until unbind. It also keeps its own references to the six
 * clickable views, so unbind can still detach exactly the listeners the constructor attached after
 * the activity's fields have been cleared.
 */
public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and set to null by unbind. A null value marks the bindings as already
   * cleared, which is how a repeated unbind call is detected.
   */
  private MainActivity target;

  /**
   * Each of these is the same object as the activity field of the same stem, for example
   * leftIvClickView and target.leftIv. They are kept here because unbind nulls the activity's
   * fields before it removes listeners, and these copies still reach the views when
   * setOnClickListener(null) is called.
   */
  private View leftIvClickView;
  private View rightIconClickView;
  private View warningClickView;
  private View alarmRlClickView;
  private View chiefRlMiddleClickView;
  private View climateWarningIvClickView;

  /**
   * Uses the window's decor view as the search root, so ids anywhere in the window, including
   * inside the drawer and its navigation view, can be found. Calling this before the activity's
   * content view is set makes the first required lookup fail and throw.
   */
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Lookups run in a fixed order, and the first missing id or wrong view type throws. In that case
   * the constructor never returns a binding that could later be unbound, while fields and
   * listeners assigned before the failure stay in place.
   */
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    // The listeners below capture the final target parameter, not this field. Clearing this field
    // in unbind therefore does not by itself stop them from reaching the activity, which is why
    // unbind also removes the listeners.
    this.target = target;

    // findRequiredViewAsType finds the view by id under source and casts it to the given class.
    // The quoted text names the field in the exception message when the id is absent or the view
    // has another type.
    target.designNavigationView = Utils.findRequiredViewAsType(source, R.id.nvLeft, "field 'designNavigationView'", NavigationView.class);
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.mScrollView = Utils.findRequiredViewAsType(source, R.id.rotate_header_scroll_view, "field 'mScrollView'", NestedScrollView.class);
    target.frame = Utils.findRequiredViewAsType(source, R.id.rotate_header_web_view_frame, "field 'frame'", PtrClassicFrameLayout.class);
    // This variable is reused for each view that gets a click listener. It holds the untyped view
    // long enough to cast it, keep it in a ClickView field and attach the listener.
    View view;
    // For clickable views, lookup and cast are split. findRequiredView returns a plain View with a
    // message that mentions both the field and onViewClicked, and castView then checks the type
    // before the field is assigned.
    view = Utils.findRequiredView(source, R.id.left_iv, "field 'leftIv' and method 'onViewClicked'");
    target.leftIv = Utils.castView(view, R.id.left_iv, "field 'leftIv'", ImageView.class);
    leftIvClickView = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous debounced click
    // has been re-enabled, so two near-simultaneous taps produce one onViewClicked call instead of
    // two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through unchanged. All six listeners call this same method, so
        // MainActivity must tell the sources apart by the view it receives, here the left_iv
        // ImageView.
        target.onViewClicked(p0);
      }
    });
    target.title = Utils.findRequiredViewAsType(source, butterknife.R.id.title, "field 'title'", TextView.class);
    target.upDateTv = Utils.findRequiredViewAsType(source, R.id.up_date_tv, "field 'upDateTv'", TextView.class);
    // The same pattern is used for the right icon: the view is found, cast to ImageView,
    // remembered in rightIconClickView and wired to onViewClicked.
    view = Utils.findRequiredView(source, butterknife.R.id.right_icon, "field 'rightIcon' and method 'onViewClicked'");
    target.rightIcon = Utils.castView(view, butterknife.R.id.right_icon, "field 'rightIcon'", ImageView.class);
    rightIconClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views bound with findRequiredViewAsType get no listener. They only become reachable from
    // MainActivity fields, and unbind clears them without any further teardown.
    target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    target.chiefNum1 = Utils.findRequiredViewAsType(source, R.id.chief_num1, "field 'chiefNum1'", TextView.class);
    target.chiefNum2 = Utils.findRequiredViewAsType(source, R.id.chief_num2, "field 'chiefNum2'", TextView.class);
    target.statusIv = Utils.findRequiredViewAsType(source, R.id.status_iv, "field 'statusIv'", ImageView.class);
    target.chiefSection = Utils.findRequiredViewAsType(source, R.id.chief_section, "field 'chiefSection'", TextView.class);
    target.humidityIv = Utils.findRequiredViewAsType(source, R.id.humidity_iv, "field 'humidityIv'", ImageView.class);
    target.humidity = Utils.findRequiredViewAsType(source, R.id.humidity, "field 'humidity'", TextView.class);
    target.chiefLl = Utils.findRequiredViewAsType(source, R.id.chief_ll, "field 'chiefLl'", LinearLayout.class);
    // This is the third clickable view. A tap on warning reaches onViewClicked with this ImageView
    // as its argument.
    view = Utils.findRequiredView(source, R.id.warning, "field 'warning' and method 'onViewClicked'");
    target.warning = Utils.castView(view, R.id.warning, "field 'warning'", ImageView.class);
    warningClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.chiefFeelIv = Utils.findRequiredViewAsType(source, R.id.chief_feel_iv, "field 'chiefFeelIv'", ImageView.class);
    target.chiefFeelTv = Utils.findRequiredViewAsType(source, R.id.chief_feel_tv, "field 'chiefFeelTv'", TextView.class);
    target.pressureIv = Utils.findRequiredViewAsType(source, R.id.pressure_iv, "field 'pressureIv'", ImageView.class);
    target.pressureTv = Utils.findRequiredViewAsType(source, R.id.pressure_tv, "field 'pressureTv'", TextView.class);
    target.pressureUnit = Utils.findRequiredViewAsType(source, R.id.pressure_unit, "field 'pressureUnit'", TextView.class);
    // If the view at subset_view_page is not a DispatchViewPage, the type check throws here and
    // none of the later views are bound.
    target.subsetViewPage = Utils.findRequiredViewAsType(source, R.id.subset_view_page, "field 'subsetViewPage'", DispatchViewPage.class);
    target.pointGroup = Utils.findRequiredViewAsType(source, R.id.point_group, "field 'pointGroup'", LinearLayout.class);
    target.whitePoint = Utils.findRequiredViewAsType(source, R.id.white_point, "field 'whitePoint'", ImageView.class);
    // Four repeated rows, one to four, each bind a date TextView, a status ImageView, a
    // temperature TextView and a RelativeLayout container. Adding a fifth row needs matching
    // fields on MainActivity, lookups here and null assignments in unbind.
    target.oneDateTv = Utils.findRequiredViewAsType(source, R.id.one_date_tv, "field 'oneDateTv'", TextView.class);
    target.oneStatusIv = Utils.findRequiredViewAsType(source, R.id.one_status_iv, "field 'oneStatusIv'", ImageView.class);
    target.oneWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.one_week_temperature_value, "field 'oneWeekTemperatureValue'", TextView.class);
    target.one = Utils.findRequiredViewAsType(source, R.id.one, "field 'one'", RelativeLayout.class);
    target.twoDateTv = Utils.findRequiredViewAsType(source, R.id.two_date_tv, "field 'twoDateTv'", TextView.class);
    target.twoStatusIv = Utils.findRequiredViewAsType(source, R.id.two_status_iv, "field 'twoStatusIv'", ImageView.class);
    target.twoWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.two_week_temperature_value, "field 'twoWeekTemperatureValue'", TextView.class);
    target.two = Utils.findRequiredViewAsType(source, R.id.two, "field 'two'", RelativeLayout.class);
    target.threeDateTv = Utils.findRequiredViewAsType(source, R.id.three_date_tv, "field 'threeDateTv'", TextView.class);
    target.threeStatusIv = Utils.findRequiredViewAsType(source, R.id.three_status_iv, "field 'threeStatusIv'", ImageView.class);
    target.threeWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.three_week_temperature_value, "field 'threeWeekTemperatureValue'", TextView.class);
    target.three = Utils.findRequiredViewAsType(source, R.id.three, "field 'three'", RelativeLayout.class);
    target.fourDateTv = Utils.findRequiredViewAsType(source, R.id.four_date_tv, "field 'fourDateTv'", TextView.class);
    target.fourStatusIv = Utils.findRequiredViewAsType(source, R.id.four_status_iv, "field 'fourStatusIv'", ImageView.class);
    target.fourWeekTemperatureValue = Utils.findRequiredViewAsType(source, R.id.four_week_temperature_value, "field 'fourWeekTemperatureValue'", TextView.class);
    target.four = Utils.findRequiredViewAsType(source, R.id.four, "field 'four'", RelativeLayout.class);
    target.weekWeather = Utils.findRequiredViewAsType(source, R.id.week_weather, "field 'weekWeather'", LinearLayout.class);
    target.mapTitle = Utils.findRequiredViewAsType(source, R.id.map_title, "field 'mapTitle'", TextView.class);
    target.mapContainer = Utils.findRequiredViewAsType(source, R.id.map_container, "field 'mapContainer'", FrameLayout.class);
    target.mapItem = Utils.findRequiredViewAsType(source, R.id.map_item, "field 'mapItem'", LinearLayout.class);
    target.homePage = Utils.findRequiredViewAsType(source, R.id.home_page, "field 'homePage'", RelativeLayout.class);
    target.chiefUnit = Utils.findRequiredViewAsType(source, R.id.chief_unit, "field 'chiefUnit'", TextView.class);
    target.blastVolumeIv = Utils.findRequiredViewAsType(source, R.id.blast_volume_iv, "field 'blastVolumeIv'", ImageView.class);
    target.blastVolumeTv = Utils.findRequiredViewAsType(source, R.id.blast_volume_tv, "field 'blastVolumeTv'", TextView.class);
    target.leftRl = Utils.findRequiredViewAsType(source, R.id.left_rl, "field 'leftRl'", RelativeLayout.class);
    target.directionTv = Utils.findRequiredViewAsType(source, R.id.direction_tv, "field 'directionTv'", TextView.class);
    target.blastVolumeValueTv = Utils.findRequiredViewAsType(source, R.id.blast_volume_value_tv, "field 'blastVolumeValueTv'", TextView.class);
    target.blastVolumeValueUnit = Utils.findRequiredViewAsType(source, R.id.blast_volume_value_unit, "field 'blastVolumeValueUnit'", TextView.class);
    target.blastVolumeRl = Utils.findRequiredViewAsType(source, R.id.blast_volume_rl, "field 'blastVolumeRl'", RelativeLayout.class);
    target.sunriseTimeIv = Utils.findRequiredViewAsType(source, R.id.sunrise_time_iv, "field 'sunriseTimeIv'", ImageView.class);
    target.sunriseTimeTv = Utils.findRequiredViewAsType(source, R.id.sunrise_time_tv, "field 'sunriseTimeTv'", TextView.class);
    target.bottomLeftRl = Utils.findRequiredViewAsType(source, R.id.bottom_left_rl, "field 'bottomLeftRl'", RelativeLayout.class);
    target.sunriseLable = Utils.findRequiredViewAsType(source, R.id.sunrise_lable, "field 'sunriseLable'", TextView.class);
    target.sunriseTime = Utils.findRequiredViewAsType(source, R.id.sunrise_time, "field 'sunriseTime'", TextView.class);
    target.sunsetLable = Utils.findRequiredViewAsType(source, R.id.sunset_lable, "field 'sunsetLable'", TextView.class);
    target.sunsetTime = Utils.findRequiredViewAsType(source, R.id.sunset_time, "field 'sunsetTime'", TextView.class);
    target.sunriseTimeMiddleRl = Utils.findRequiredViewAsType(source, R.id.sunrise_time_middle_rl, "field 'sunriseTimeMiddleRl'", RelativeLayout.class);
    target.sunriseTimeRl = Utils.findRequiredViewAsType(source, R.id.sunrise_time_rl, "field 'sunriseTimeRl'", RelativeLayout.class);
    target.homeBottom = Utils.findRequiredViewAsType(source, R.id.home_bottom, "field 'homeBottom'", LinearLayout.class);
    target.alarmIcon = Utils.findRequiredViewAsType(source, R.id.alarm_icon, "field 'alarmIcon'", ImageView.class);
    target.alarmMsg = Utils.findRequiredViewAsType(source, R.id.alarm_msg, "field 'alarmMsg'", TextView.class);
    target.alarmTime = Utils.findRequiredViewAsType(source, R.id.alarm_time, "field 'alarmTime'", TextView.class);
    // alarmRl is the first clickable view that is not an ImageView, so its cast check uses
    // RelativeLayout.class. Passing the wrong class here throws even though the id exists.
    view = Utils.findRequiredView(source, R.id.alarm_rl, "field 'alarmRl' and method 'onViewClicked'");
    target.alarmRl = Utils.castView(view, R.id.alarm_rl, "field 'alarmRl'", RelativeLayout.class);
    alarmRlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This is the fifth clickable view, also a RelativeLayout. Its listener goes through the same
    // debounced path to onViewClicked as the others.
    view = Utils.findRequiredView(source, R.id.chief_rl_middle, "field 'chiefRlMiddle' and method 'onViewClicked'");
    target.chiefRlMiddle = Utils.castView(view, R.id.chief_rl_middle, "field 'chiefRlMiddle'", RelativeLayout.class);
    chiefRlMiddleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tabLayout is found by the id tabLayout in R. Like every other lookup, a layout variant
    // without this id makes construction fail.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.cellIv = Utils.findRequiredViewAsType(source, R.id.cell_iv, "field 'cellIv'", ImageView.class);
    target.topValueLl = Utils.findRequiredViewAsType(source, R.id.top_value_ll, "field 'topValueLl'", RelativeLayout.class);
    target.minIv = Utils.findRequiredViewAsType(source, R.id.min_iv, "field 'minIv'", ImageView.class);
    target.todayMinValue = Utils.findRequiredViewAsType(source, R.id.today_min_value, "field 'todayMinValue'", TextView.class);
    target.maxIv = Utils.findRequiredViewAsType(source, R.id.max_iv, "field 'maxIv'", ImageView.class);
    target.todayMaxValue = Utils.findRequiredViewAsType(source, R.id.today_max_value, "field 'todayMaxValue'", TextView.class);
    // The id ll_air_volume is spelled differently from the field name airVolumeLl. Only the id
    // string has to match the layout; the field name only has to match MainActivity.
    target.airVolumeLl = Utils.findRequiredViewAsType(source, R.id.ll_air_volume, "field 'airVolumeLl'", LinearLayout.class);
    target.climateTempTv = Utils.findRequiredViewAsType(source, R.id.climate_temperature_tv, "field 'climateTempTv'", TextView.class);
    target.climateTempUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_temp_unit_tv, "field 'climateTempUnitTv'", TextView.class);
    target.climateRainVolumeTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvolume_tv, "field 'climateRainVolumeTv'", TextView.class);
    target.climateRainVolumeUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvolume_unit_tv, "field 'climateRainVolumeUnitTv'", TextView.class);
    target.climateWindTv = Utils.findRequiredViewAsType(source, R.id.climate_wind_tv, "field 'climateWindTv'", TextView.class);
    target.climateWindUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_wind_unit_tv, "field 'climateWindUnitTv'", TextView.class);
    target.windAngelTv = Utils.findRequiredViewAsType(source, R.id.wind_angel_tv, "field 'windAngelTv'", TextView.class);
    target.climateRainValueTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvalue_tv, "field 'climateRainValueTv'", TextView.class);
    target.climateRainValueUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_rainvalue_unit_tv, "field 'climateRainValueUnitTv'", TextView.class);
    // level_iv and level_tv feed fields named climateLevelIv and climateLevelTv. Renaming a layout
    // id requires changing the id here, not the field.
    target.climateLevelIv = Utils.findRequiredViewAsType(source, R.id.level_iv, "field 'climateLevelIv'", ImageView.class);
    target.climateLevelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'climateLevelTv'", TextView.class);
    target.climatePressureTv = Utils.findRequiredViewAsType(source, R.id.climate_pressure_tv, "field 'climatePressureTv'", TextView.class);
    target.climatePressureUnitTv = Utils.findRequiredViewAsType(source, R.id.climate_pressure_unit_tv, "field 'climatePressureUnitTv'", TextView.class);
    target.dripIv1 = Utils.findRequiredViewAsType(source, R.id.drip1_iv, "field 'dripIv1'", ImageView.class);
    target.dripIv2 = Utils.findRequiredViewAsType(source, R.id.drip2_iv, "field 'dripIv2'", ImageView.class);
    target.dripIv3 = Utils.findRequiredViewAsType(source, R.id.drip3_iv, "field 'dripIv3'", ImageView.class);
    // The id llFactoryModule and the field factoryModuleLl differ in word order. A search by field
    // name alone will not find the layout entry.
    target.factoryModuleLl = Utils.findRequiredViewAsType(source, R.id.llFactoryModule, "field 'factoryModuleLl'", LinearLayout.class);
    // The id climate_fengsu_iv is bound to the field climateWindIv. Only the id has to exist in
    // the layout.
    target.climateWindIv = Utils.findRequiredViewAsType(source, R.id.climate_fengsu_iv, "field 'climateWindIv'", ImageView.class);
    // This is the last of the six clickable views. climateWarningIvClickView is the final listener
    // that unbind removes.
    view = Utils.findRequiredView(source, R.id.climate_warning_iv, "field 'climateWarningIv' and method 'onViewClicked'");
    target.climateWarningIv = Utils.castView(view, R.id.climate_warning_iv, "field 'climateWarningIv'", ImageView.class);
    climateWarningIvClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.climatePositionTv = Utils.findRequiredViewAsType(source, R.id.climate_position_tv, "field 'climatePositionTv'", TextView.class);
    target.ivCircle = Utils.findRequiredViewAsType(source, R.id.iv_circle, "field 'ivCircle'", ImageView.class);
    target.rlUv = Utils.findRequiredViewAsType(source, R.id.rl_uv, "field 'rlUv'", RelativeLayout.class);
    target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
    target.tvUvValue = Utils.findRequiredViewAsType(source, R.id.tv_uv_value, "field 'tvUvValue'", TextView.class);
    // Reaching past this lookup means every required id was found with the expected type. All six
    // click fields are therefore non-null whenever unbind can run.
    target.tvLight = Utils.findRequiredViewAsType(source, R.id.tv_light, "field 'tvLight'", TextView.class);
  }

  /**
   * Clears the bindings exactly once. The local copy, the null check and the field reset all
   * happen before any view field is touched.
   */
  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared at once while the rest of the method still
    // reaches the activity.
    MainActivity target = this.target;
    // A second call finds the field already null and throws here. Without this check it would go
    // on to call setOnClickListener on click fields that the first call set to null, failing with
    // a NullPointerException instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, and any
    // MainActivity code that reads these fields after unbind sees null. This list must match the
    // constructor's assignments field for field; a field bound there but missing here keeps its
    // view reachable.
    target.designNavigationView = null;
    target.drawerLayout = null;
    target.mScrollView = null;
    target.frame = null;
    target.leftIv = null;
    target.title = null;
    target.upDateTv = null;
    target.rightIcon = null;
    target.headerRl = null;
    target.chiefNum1 = null;
    target.chiefNum2 = null;
    target.statusIv = null;
    target.chiefSection = null;
    target.humidityIv = null;
    target.humidity = null;
    target.chiefLl = null;
    target.warning = null;
    target.chiefFeelIv = null;
    target.chiefFeelTv = null;
    target.pressureIv = null;
    target.pressureTv = null;
    target.pressureUnit = null;
    target.subsetViewPage = null;
    target.pointGroup = null;
    target.whitePoint = null;
    target.oneDateTv = null;
    target.oneStatusIv = null;
    target.oneWeekTemperatureValue = null;
    target.one = null;
    target.twoDateTv = null;
    target.twoStatusIv = null;
    target.twoWeekTemperatureValue = null;
    target.two = null;
    target.threeDateTv = null;
    target.threeStatusIv = null;
    target.threeWeekTemperatureValue = null;
    target.three = null;
    target.fourDateTv = null;
    target.fourStatusIv = null;
    target.fourWeekTemperatureValue = null;
    target.four = null;
    target.weekWeather = null;
    target.mapTitle = null;
    target.mapContainer = null;
    target.mapItem = null;
    target.homePage = null;
    target.chiefUnit = null;
    target.blastVolumeIv = null;
    target.blastVolumeTv = null;
    target.leftRl = null;
    target.directionTv = null;
    target.blastVolumeValueTv = null;
    target.blastVolumeValueUnit = null;
    target.blastVolumeRl = null;
    target.sunriseTimeIv = null;
    target.sunriseTimeTv = null;
    target.bottomLeftRl = null;
    target.sunriseLable = null;
    target.sunriseTime = null;
    target.sunsetLable = null;
    target.sunsetTime = null;
    target.sunriseTimeMiddleRl = null;
    target.sunriseTimeRl = null;
    target.homeBottom = null;
    target.alarmIcon = null;
    target.alarmMsg = null;
    target.alarmTime = null;
    target.alarmRl = null;
    target.chiefRlMiddle = null;
    target.tabLayout = null;
    target.cellIv = null;
    target.topValueLl = null;
    target.minIv = null;
    target.todayMinValue = null;
    target.maxIv = null;
    target.todayMaxValue = null;
    target.airVolumeLl = null;
    target.climateTempTv = null;
    target.climateTempUnitTv = null;
    target.climateRainVolumeTv = null;
    target.climateRainVolumeUnitTv = null;
    target.climateWindTv = null;
    target.climateWindUnitTv = null;
    target.windAngelTv = null;
    target.climateRainValueTv = null;
    target.climateRainValueUnitTv = null;
    target.climateLevelIv = null;
    target.climateLevelTv = null;
    target.climatePressureTv = null;
    target.climatePressureUnitTv = null;
    target.dripIv1 = null;
    target.dripIv2 = null;
    target.dripIv3 = null;
    target.factoryModuleLl = null;
    target.climateWindIv = null;
    target.climateWarningIv = null;
    target.climatePositionTv = null;
    target.ivCircle = null;
    target.rlUv = null;
    target.llLevel = null;
    target.tvUvValue = null;
    target.tvLight = null;

    // Removing the listener breaks the link from each view to the activity through the anonymous
    // listener classes, which capture the final target parameter. This step must come after the
    // activity fields are cleared only because those fields are no longer needed; the private
    // ClickView copies are what make it possible.
    leftIvClickView.setOnClickListener(null);
    // Nulling the private copy drops this binding's own reference to the view, so after unbind the
    // binding holds neither the activity nor any of its views.
    leftIvClickView = null;
    rightIconClickView.setOnClickListener(null);
    rightIconClickView = null;
    warningClickView.setOnClickListener(null);
    warningClickView = null;
    alarmRlClickView.setOnClickListener(null);
    alarmRlClickView = null;
    chiefRlMiddleClickView.setOnClickListener(null);
    chiefRlMiddleClickView = null;
    // The same two steps run for each of the six clickable views in the order they were bound. A
    // new clickable view added to the constructor needs its own pair of lines here, or its
    // listener keeps the activity reachable.
    climateWarningIvClickView.setOnClickListener(null);
    climateWarningIvClickView = null;
  }
}
