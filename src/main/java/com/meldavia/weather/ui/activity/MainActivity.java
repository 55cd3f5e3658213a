/*
 * Runs the home screen for a bound weather-station device. It shows the device's latest sensor
 * readings, its outdoor channel-99 panel, the forecast from the YahooWeather types, pending alarms
 * and a map, and it reacts to events posted on RxBus. onCreate builds the views, reads the device
 * mac, starts MQTT and subscribes to the bus, then asks for permissions; a pull-to-refresh fired
 * 100 ms later starts the presenter chain. The presenter's results come back through the HomeView
 * callbacks here: showAirVolume, setDeviceInfo, refreshContentView, setYahooData, setAlarmSuccess
 * and others. Most state moves through SharedPreferences keys such as "mac_device", "device_name",
 * "alarm_info", "bind_serial" and the unit choices, and through DaoHadle's local database.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.ViewPageAdapter;
import com.meldavia.weather.base.ActivityCollector;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.AlarmEventType;
import com.meldavia.weather.bean.BindedDevice;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.DeviceNearby;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.DeviceWeatherDetailData;
import com.meldavia.weather.bean.EventData;
import com.meldavia.weather.bean.MyDeviceName;
import com.meldavia.weather.bean.RxBusEvent;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.bean.yahoo.YahooForecasts;
import com.meldavia.weather.bean.yahoo.YahooRealtime;
import com.meldavia.weather.bean.yahoo.YahooWeather;
import com.meldavia.weather.event.HomeEvent;
import com.meldavia.weather.event.IMapManager;
import com.meldavia.weather.net.Constant;
import com.meldavia.weather.presenter.HomePresenterImp;
import com.meldavia.weather.service.HistroyDataService;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.AnimationUtil;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.LanguageUtils;
import com.meldavia.weather.utils.MapHomeFactory;
import com.meldavia.weather.utils.MyInternalStorage;
import com.meldavia.weather.utils.RxUtil;
import com.meldavia.weather.widget.BindDeviceDialog;
import com.meldavia.weather.widget.NetWorkErrorDialog;
import com.meldavia.weather.widget.NotUploadDataDialog;
import com.meldavia.weather.widget.RentalsSunHeaderView;
import com.meldavia.weather.widget.UnboundDialog;
import com.zalvelio.health.utils_lib.AppUtils;
import com.zalvelio.health.utils_lib.ConvertUtils;
import com.zalvelio.health.utils_lib.LogUtils;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.zalvelio.health.widget_lib.DispatchViewPage;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Acts as the presenter's view, and also receives callbacks from the map factory, the unbound
 * dialog and the bind-device dialog. Many callbacks touch views directly, so they expect the main
 * thread unless they wrap their work in runOnUiThread.
 */
public class MainActivity extends MvpBaseActivity<HomeEvent.HomeView, HomePresenterImp> implements HomeEvent.HomeView, MapHomeFactory.OnMapAddressListener, UnboundDialog.OnUnBoundClickListener, BindDeviceDialog.OnBindDeviceClickListener {
    /**
     * Number of taps on the version menu item needed to open the hidden function screen; it also
     * sets the length of mHits.
     */
    private static final int COUNTS = 5;// 点击次数
    /**
     * Window in milliseconds: the oldest of the last five version taps must be no older than this
     * for the hidden screen to open.
     */
    private static final long DURATION = 3000;// 规定有效时间
    @BindView(R.id.nvLeft)
    NavigationView designNavigationView;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawerLayout;
    @BindView(R.id.home_page)
    RelativeLayout homePage;
    @BindView(com.zalvelio.health.utils_lib.R.id.right_icon)
    ImageView rightIcon;
    @BindView(R.id.today_max_value)
    TextView todayMaxValue;
    @BindView(R.id.today_min_value)
    TextView todayMinValue;
    @BindView(R.id.status_iv)
    ImageView statusIv;
    @BindView(com.zalvelio.health.utils_lib.R.id.title)
    TextView title;
    @BindView(R.id.up_date_tv)
    TextView upDateTv;
    @BindView(R.id.chief_section)
    TextView chiefSection;
    @BindView(R.id.chief_unit)
    TextView chiefUnit;
    @BindView(R.id.chief_feel_iv)
    ImageView chiefFeelIv;
    @BindView(R.id.chief_feel_tv)
    TextView chiefFeelTv;
    @BindView(R.id.pressure_iv)
    ImageView pressureIv;
    @BindView(R.id.pressure_tv)
    TextView pressureTv;
    @BindView(R.id.pressure_unit)
    TextView pressureUnit;
    @BindView(R.id.humidity)
    TextView humidity;
    @BindView(R.id.humidity_iv)
    ImageView humidityIv;
    @BindView(R.id.left_rl)
    RelativeLayout leftRl;
    @BindView(R.id.blast_volume_value_tv)
    TextView blastVolumeValueTv;
    @BindView(R.id.direction_tv)
    TextView directionTv;
    @BindView(R.id.blast_volume_value_unit)
    TextView blastVolumeValueUnit;
    @BindView(R.id.blast_volume_iv)
    ImageView blastVolumeIv;
    @BindView(R.id.blast_volume_tv)
    TextView blastVolumeTv;
    @BindView(R.id.blast_volume_rl)
    RelativeLayout blastVolumeRl;
    @BindView(R.id.subset_view_page)
    DispatchViewPage subsetViewPage;
    @BindView(R.id.four)
    RelativeLayout four;
    @BindView(R.id.three)
    RelativeLayout three;
    @BindView(R.id.two)
    RelativeLayout two;
    @BindView(R.id.one)
    RelativeLayout one;
    @BindView(R.id.min_iv)
    ImageView minIv;
    @BindView(R.id.max_iv)
    ImageView maxIv;
    @BindView(R.id.one_week_temperature_value)
    TextView oneWeekTemperatureValue;
    @BindView(R.id.one_status_iv)
    ImageView oneStatusIv;
    @BindView(R.id.one_date_tv)
    TextView oneDateTv;
    @BindView(R.id.two_week_temperature_value)
    TextView twoWeekTemperatureValue;
    @BindView(R.id.two_status_iv)
    ImageView twoStatusIv;
    @BindView(R.id.two_date_tv)
    TextView twoDateTv;
    @BindView(R.id.three_week_temperature_value)
    TextView threeWeekTemperatureValue;
    @BindView(R.id.three_status_iv)
    ImageView threeStatusIv;
    @BindView(R.id.three_date_tv)
    TextView threeDateTv;
    @BindView(R.id.four_week_temperature_value)
    TextView fourWeekTemperatureValue;
    @BindView(R.id.four_status_iv)
    ImageView fourStatusIv;
    @BindView(R.id.four_date_tv)
    TextView fourDateTv;
    @BindView(R.id.week_weather)
    LinearLayout weekWeather;
    @BindView(R.id.drip1_iv)
    ImageView dripIv1;
    @BindView(R.id.drip2_iv)
    ImageView dripIv2;
    @BindView(R.id.drip3_iv)
    ImageView dripIv3;
    @BindView(R.id.warning)
    ImageView warning;
    @BindView(R.id.left_iv)
    ImageView leftIv;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.rotate_header_web_view_frame)
    PtrClassicFrameLayout frame;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.rotate_header_scroll_view)
    NestedScrollView mScrollView;
    @BindView(R.id.header_rl)
    RelativeLayout headerRl;
    @BindView(R.id.home_bottom)
    LinearLayout homeBottom;
    @BindView(R.id.map_container)
    FrameLayout mapContainer;
    @BindView(R.id.map_item)
    LinearLayout mapItem;
    @BindView(R.id.map_title)
    TextView mapTitle;
    /**
     * Set through the mapManager() callback once MapHomeFactory has a map; dismissLoadingViews
     * dismisses the progress dialog only when it is non-null.
     */
    private IMapManager mapManager;
    private ViewPageAdapter pageAdapter;
    @BindView(R.id.point_group)
    LinearLayout pointGroup;
    /**
     * Pixel distance between the left edges of the first two indicator dots. It is measured once
     * after layout and stays 0 until then, so the white dot does not move before the first layout
     * pass.
     */
    private int mPointMargin;
    @BindView(R.id.white_point)
    ImageView whitePoint;
    @BindView(R.id.top_value_ll)
    RelativeLayout topValueLl;
    /**
     * Timestamp of the last DeviceWeather shown; getUptime returns it to the presenter and
     * setUptime turns it into the "last update" text.
     */
    private long mStartLoadingTime = 0;
    /**
     * False until the first onResume finishes, so that first resume does not start a second
     * refresh on top of the one initView already posts.
     */
    private Boolean isRefresh = false;
    @BindView(R.id.cell_iv)
    ImageView cellIv;
    /**
     * Device names from the database with the first entry removed; initTab reads indices 0 to 2,
     * so it must hold at least three names when tabs are built.
     */
    private List<DeviceName> nameList;
    /**
     * Per-channel page data built by HomeUtil.getPageData; cellStatus indexes it by the selected
     * tab position.
     */
    private List<DeviceWeatherDetailData> detailDataList;
    /**
     * Channel 0, type 1 reading from the last initHomePage; it is not reset between calls, so a
     * payload without it keeps the earlier value.
     */
    private SensorDatas temperature;
    /**
     * Channel 0, type 2 reading; initWeather receives it as its humidity argument and shows its
     * rounded value as a percentage.
     */
    private SensorDatas pressure;
    @BindView(R.id.alarm_icon)
    ImageView alarmIcon;
    @BindView(R.id.alarm_time)
    TextView alarmTime;
    @BindView(R.id.alarm_msg)
    TextView alarmMsg;
    @BindView(R.id.alarm_rl)
    RelativeLayout alarmRl;
    @BindView(R.id.sunrise_time_rl)
    RelativeLayout sunriseTimeRl;
    @BindView(R.id.sunrise_time_middle_rl)
    RelativeLayout sunriseTimeMiddleRl;
    @BindView(R.id.sunrise_time_iv)
    ImageView sunriseTimeIv;
    @BindView(R.id.sunrise_time_tv)
    TextView sunriseTimeTv;
    @BindView(R.id.sunrise_time)
    TextView sunriseTime;
    @BindView(R.id.sunset_time)
    TextView sunsetTime;
    @BindView(R.id.sunset_lable)
    TextView sunsetLable;
    @BindView(R.id.sunrise_lable)
    TextView sunriseLable;
    @BindView(R.id.bottom_left_rl)
    RelativeLayout bottomLeftRl;
    @BindView(R.id.chief_rl_middle)
    RelativeLayout chiefRlMiddle;
    @BindView(R.id.chief_num1)
    TextView chiefNum1;
    @BindView(R.id.chief_num2)
    TextView chiefNum2;
    @BindView(R.id.chief_ll)
    LinearLayout chiefLl;
    /**
     * Mac passed in the "mac_device" intent extra; null when the screen was started without it.
     * getMacId returns this value, while getMac reads the stored preference.
     */
    private String mac;
    public static final String NO_UPLOAD_DATA = "NO_UPLOAD_DATA";//表示未上传数据
    public static final String NOT_DEVICE = "NOT_DEVICE";//表示未绑定设备
    public static final String OTHER_DEVICE = "OTHER_DEVICE";//表示绑定了别人的设备
    public static final String TOKEN_OUT = "TOKEN_OUT";//表示token过期了
    /**
     * Bus key that makes the presenter start MQTT again.
     */
    public static final String MTQQ_CONNECT = "MTQQ_CONNECT";
    /**
     * Bus key whose event shows the event's error text as a toast and then a network error dialog.
     */
    public static final String NETWORK_ERROR = "NETWORK_ERROR";
    public static final String MASTER_NAME = "CH0";//主机通道名
    /**
     * Bus key that reloads the pending alarm list from "alarm_info" while the screen is visible.
     */
    public static final String UPDATE_NOTIFICATION = "UPDATE_NOTIFICATION";
    private String mainMac = "";//主机的mac地址，再跳转到我的设备界面时使用
    /**
     * Last sensor list from initHomePage; setAlarmSuccess reuses it to rebuild the pages.
     */
    private List<SensorDatas> sensorDatases;
    /**
     * Empty list handed to the adapter at creation; real page data arrives later through
     * setmDatas.
     */
    private List<DeviceWeatherDetailData> weatherDetailDataList;
    @BindView(R.id.ll_level)
    LinearLayout llLevel;
    /**
     * Last weather status code; it picks the background image and travels as the WEATHER_CODE
     * extra to the device and reminder screens.
     */
    private int weatherCode = 0;
    /**
     * One-shot flag read by both the unbound interval and the network-error interval. An event
     * sets it, and whichever interval ticks next shows its dialog and clears it.
     */
    private boolean isShowUnboundDialog = false;

    /**
     * Copy of the "set_nick_name" preference, refreshed at the start of each setAlarmSuccess.
     */
    private Boolean isInit = true;
    /**
     * Interval that shows the unbound dialog; replaced on each NOT_DEVICE or OTHER_DEVICE event
     * and disposed in onDestroy.
     */
    private Disposable disposable;
    /**
     * Interval that shows the network error dialog; replaced on each NETWORK_ERROR event and
     * disposed in onDestroy.
     */
    private Disposable networkErrorDisposable;
    /**
     * "country,city" from setDeviceInfo, or the text from the map's address() callback, whichever
     * came last; getAddress hands it to the presenter.
     */
    private String addr;//地址
    private UnboundDialog unboundDialog;
    // 数组长度要和需要点击的次数有关
    private long[] mHits = new long[COUNTS];
    private TranslateAnimation animation1;
    private TranslateAnimation animation2;
    private TranslateAnimation animation3;
    /**
     * Bus subscription; a new one replaces it whenever the subscription errors.
     */
    private Disposable rxBusDisposable;
    /**
     * Pending alarms parsed from the "alarm_info" JSON; mCurrentAlarmPosition is the index of the
     * one on the banner.
     */
    private List<AlarmEventType> list;
    private int mCurrentAlarmPosition = 0;
    private String upStr;
    /**
     * Rotation animator on the right icon, built in initView and cancelled when the loading views
     * are dismissed.
     */
    private ObjectAnimator animator;
    /**
     * True from construction and each onResume until onStop; UPDATE_NOTIFICATION events are
     * handled only while it is true.
     */
    private boolean isActivityLive = true;
    @BindView(R.id.ll_air_volume)
    LinearLayout airVolumeLl;
    @BindView(R.id.tv_uv_value)
    TextView tvUvValue;
    @BindView(R.id.tv_light)
    TextView tvLight;
    @BindView(R.id.rl_uv)
    RelativeLayout rlUv;
    @BindView(R.id.iv_circle)
    ImageView ivCircle;
    @BindView(R.id.level_tv)
    TextView climateLevelTv;
    @BindView(R.id.level_iv)
    ImageView climateLevelIv;
    @BindView(R.id.climate_position_tv)
    TextView climatePositionTv;
    @BindView(R.id.climate_warning_iv)
    ImageView climateWarningIv;
    @BindView(R.id.climate_temperature_tv)
    TextView climateTempTv;
    @BindView(R.id.climate_temp_unit_tv)
    TextView climateTempUnitTv;
    @BindView(R.id.climate_rainvolume_tv)
    TextView climateRainVolumeTv;
    @BindView(R.id.climate_rainvolume_unit_tv)
    TextView climateRainVolumeUnitTv;
    @BindView(R.id.climate_fengsu_iv)
    ImageView climateWindIv;
    @BindView(R.id.climate_wind_tv)
    TextView climateWindTv;
    @BindView(R.id.climate_wind_unit_tv)
    TextView climateWindUnitTv;
    @BindView(R.id.wind_angel_tv)
    TextView windAngelTv;
    @BindView(R.id.climate_rainvalue_tv)
    TextView climateRainValueTv;
    @BindView(R.id.climate_rainvalue_unit_tv)
    TextView climateRainValueUnitTv;
    @BindView(R.id.climate_pressure_tv)
    TextView climatePressureTv;
    @BindView(R.id.climate_pressure_unit_tv)
    TextView climatePressureUnitTv;

    @Override
    public String getMacId() {
        return mac;
    }

    @Override
    protected HomePresenterImp createPresenter() {
        return new HomePresenterImp(this);
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_main;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("MainActivity", "lyq activity MainActivity - onCreate");
        initView();
        initData();
        requestPermission();
    }

    /**
     * 动态权限申请
     */
    private void requestPermission() {
        RxPermissions permissions = new RxPermissions(this);
        Log.i("MainActivity", "lyq SDK_INT:" + Build.VERSION.SDK_INT + ",S:" + Build.VERSION_CODES.S);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S){
            if (!(permissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)&&permissions.isGranted(Manifest.permission.BLUETOOTH_ADVERTISE)&&
                    permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)&&permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&
                    permissions.isGranted(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)&&permissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT))){
                permissions.request(Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_ADVERTISE,Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,Manifest.permission.BLUETOOTH_CONNECT)
                        .subscribe(granted -> {
                            if (!granted) {
                                ToastUtil.show(getApplicationContext().getString(R.string.Please_check_your_permissions), this);
                            }
                        });
            }
        } else {
            if (!(permissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)&&permissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)&&
                    permissions.isGranted(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS))) {
                permissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                        .subscribe(granted -> {
                            if (!granted) {
                                ToastUtil.show(getApplicationContext().getString(R.string.Please_check_your_permissions), this);
                            }
                        });
            }
        }
    }

    private void observeBusEvent() {
        // Bus events are handled on the main thread and dispatched by getUpdateTheData(). The
        // token-out, unbind and network-error branches return early. The subscription is disposed
        // in onDestroy, and errors are printed and the subscription is renewed.
        rxBusDisposable = RxBus.getInstance().toObserverable(RxBusEvent.class)
                .observeOn(AndroidScheduler.mainThread())
                .subscribe((RxBusEvent event) -> {
                    /**
                     * token 过期
                     */
                    if (TOKEN_OUT.equals(event.getUpdateTheData()) && DaoHadle.getUser() != null) {
                        // Runs only when a user is stored. With no user, TOKEN_OUT matches none of
                        // the later checks, so the event is ignored.
                        HistroyDataService.stopService(this);
                        showToastMessage(R.string.token_time_out);
                        clearCache();
                        // The TOKEN_OUT extra lets the login screen see why it was opened; login
                        // is started before the activities are finished.
                        Intent loginIntent = new Intent(this, LoginActivity.class);
                        loginIntent.putExtra(TOKEN_OUT, TOKEN_OUT);
                        startActivity(loginIntent);
                        ActivityCollector.finishAll();
                        finish();
                        return;
                    }
                    /**
                     * 添加或者删除设备后，执行的操作，提示用户重新绑定设备
                     */
                    if (NOT_DEVICE.equals(event.getUpdateTheData()) || OTHER_DEVICE.equals(event.getUpdateTheData())) {
                        // With no stored user, for example after logout, the unbind event is
                        // dropped and no dialog is scheduled.
                        if (DaoHadle.getUser() == null) {
                            return;
                        }
                        // Set before the interval starts; the first tick comes at once, so the
                        // dialog usually appears right after the event.
                        isShowUnboundDialog = true;
                        // The first tick fires at once and later ticks every 2 s. The flag makes
                        // the dialog appear once per event. A tick while the activity is finishing
                        // does nothing, and the flag stays set for the next tick. The interval
                        // runs until a later event replaces it or onDestroy disposes it.
                        if (disposable != null) {
                            // Disposing the earlier interval keeps repeated unbind events from
                            // stacking several timers.
                            disposable.dispose();
                        }
                        disposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidScheduler.mainThread())
                                .subscribe((Long aLong) -> {
                                    if (!isFinishing() && isShowUnboundDialog) {
                                        // Tears down before the dialog: the refresh spinner and
                                        // progress dialog stop, the history service stops and the
                                        // cache is cleared, so a later choice in the dialog starts
                                        // from an unbound state.
                                        frame.refreshComplete();
                                        dismissProgressDialog();
                                        HistroyDataService.stopService(this);
                                        clearCache();
                                        unboundDialog = new UnboundDialog(this, this);
                                        unboundDialog.show();
                                        isShowUnboundDialog = false;
                                    }
                                });
                        return;
                    }
                    if (MTQQ_CONNECT.equals(event.getUpdateTheData())) {
                        // No return follows, but none of the later keys can equal MTQQ_CONNECT, so
                        // nothing else runs for this event.
                        System.out.println("mqtt1");
                        mPresenter.startMqtt();
                    }
                    if (NETWORK_ERROR.equals(event.getUpdateTheData())) {
                        // Shares the flag with the unbind interval, so if both are pending, the
                        // first tick of either interval clears the flag for both.
                        isShowUnboundDialog = true;
                        Toast.makeText(getApplicationContext(), event.getError(), Toast.LENGTH_SHORT).show();
                        if (networkErrorDisposable != null) {
                            networkErrorDisposable.dispose();
                        }
                        networkErrorDisposable = Observable.interval(0, 2, TimeUnit.SECONDS)
                                .observeOn(AndroidScheduler.mainThread())
                                .subscribe((Long aLong) -> {
                                    if (!isFinishing() && isShowUnboundDialog) {
                                        new NetWorkErrorDialog(this).show();
                                        isShowUnboundDialog = false;
                                    }
                                });
                        return;
                    }

                    // While the screen is stopped the event is skipped; onResume reads the same
                    // "alarm_info" and shows the first alarm anyway.
                    if (UPDATE_NOTIFICATION.equals(event.getUpdateTheData()) && isActivityLive) {
                        System.out.println("lyq UPDATE_NOTIFICATION");
                        String alarmInfo = SharedPreUtils.getString(getApplicationContext(), "alarm_info");
                        Log.d("MainActivity", "lyq alarmInfo:" + alarmInfo);
                        if (!TextUtils.isEmpty(alarmInfo)) {
                            // Showing the first alarm and resetting the position lets taps on the
                            // banner walk the new list from its start.
                            list = new Gson().fromJson(alarmInfo, new TypeToken<List<AlarmEventType>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                alarmTos(list.get(0));
                                mCurrentAlarmPosition = 0;
                            }
                        }
                    }
                }, throwable -> {
                    // The renewed subscription replaces rxBusDisposable, so onDestroy disposes the
                    // newest one.
                    System.out.println("throwable.getMessage() = " + throwable.getMessage());
                    observeBusEvent();
                });
    }

    /**
     * Wipes the local database and every preference except three, which are read first and written
     * back: the account email, "factory_url" and "device_name". For example, if "factory_url" was
     * never stored it comes back as -1, and onResume treats any value other than 0 as factory
     * mode, so the factory module is shown.
     */
    private void clearCache() {
        //清空本地缓存数据
        DaoHadle.deleteData();
        //获取邮箱，工厂模式设置的url，设备的名字
        String emailStr = SharedPreUtils.getString(getApplicationContext(), "ACCOUNT_EMAIL","");
        int int1 = SharedPreUtils.getInt(getApplicationContext(), "factory_url", -1);
        String deviceName = SharedPreUtils.getString(getApplicationContext(), "device_name","");
        // Must follow the three reads, or the saved values would already be gone.
        SharedPreUtils.clearSharedPre(getApplicationContext());
        SharedPreUtils.putString(getApplicationContext(), "device_name",deviceName);
        SharedPreUtils.putString(this, "ACCOUNT_EMAIL", emailStr);
        SharedPreUtils.putInt(getApplicationContext(), "factory_url", int1);
    }

    private void initData() {
        // Initialises the data side: records the intent mac, starts MQTT, subscribes to the bus
        // and shows or hides the air-volume row.
        mac = getIntent().getStringExtra("mac_device");
        if (!TextUtils.isEmpty(mac)) {
            // A mac in the intent marks the app as bound and shows a progress dialog;
            // dismissLoadingViews hides it only once the map manager exists.
            BaseApplication.getApplication().isBind = true;
            LogUtils.d("mac地址：++++++++++++++++++", mac);
            showProgressDialog();
            // Stored so getMac, which the presenter reads, returns this device.
            SharedPreUtils.putString(getApplicationContext(), "mac_device", mac);
        }

        //连接mqtt，获取咨询数据
        mPresenter.startMqtt();
        //订阅主题
        observeBusEvent();
        // The default of 1 hides the air-volume row and any other serial shows it; showAirVolume
        // later updates both the preference and the row.
        int bindSerial = SharedPreUtils.getInt(getApplicationContext(), "bind_serial", 1);
        airVolumeLl.setVisibility(bindSerial == 1 ? View.GONE : View.VISIBLE);
    }

    private void initView() {
        // Starts the drop animations, fills the drawer, sets up pull-to-refresh, the pager and the
        // map, then shows the last weather from the database.
        initAnimation();

        //去除item自带的颜色功能
        designNavigationView.setItemIconTintList(null);
        // Header shows the stored user's email; with no user the header text is left as it is.
        TextView viewById = designNavigationView.getHeaderView(0).findViewById(R.id.email_tv);
        User user = DaoHadle.getUser();
        if (user != null) {
            viewById.setText(user.getEmail());
        }
        //显示版本号
        designNavigationView.getMenu().getItem(6).setTitle("                " + BaseApplication.getVersionName());
        designNavigationView.setNavigationItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case R.id.menu_my_device:
                    //取出主机（通道0）的名字
                    String deviceName = "";
                    // Scans all stored names and keeps the last one on channel 0; with none, the
                    // title extra is an empty string.
                    for (int i = 0; i < DaoHadle.getDeviceName(this).size(); i++) {
                        if (DaoHadle.getDeviceName(this).get(i).getChanel() == 0) {
                            deviceName = DaoHadle.getDeviceName(this).get(i).getName();
                        }
                    }
                    Intent intent = new Intent(this, MineDeviceActivity.class);
                    // mainMac comes from setNearInfo and stays empty until nearby data has
                    // arrived.
                    intent.putExtra("main_mac_device", mainMac);
                    intent.putExtra("WEATHER_CODE", weatherCode);
                    intent.putExtra("title", deviceName);
                    intent.putExtra("CHANNEL", 0);
                    startActivity(intent);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_data:
                    startActivity(new Intent(this, DataDownloadActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_issuses:
                    startActivity(new Intent(this, IssuesActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_help:
                    Intent intent2 = new Intent();
                    intent2.setAction("android.intent.action.VIEW");
                    // Opens the help video URL from Constant with a plain VIEW intent, so any app
                    // that handles the link can take it.
                    Uri uri2 = Uri.parse(Constant.HELP_VIDEO_URL);
                    intent2.setData(uri2);
                    startActivity(intent2);
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_change_pwd:
                    startActivity(new Intent(this, ChangeActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_setting:
                    startActivity(new Intent(this, SettingActivity.class));
                    drawerLayout.closeDrawer(Gravity.LEFT);
                    break;
                case R.id.menu_version1:
                case R.id.menu_version2:
                    /**
                     * 连击五次，如果总时间小于3秒，则跳转
                     */
                    System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
                    mHits[mHits.length - 1] = SystemClock.uptimeMillis();
                    if (mHits[0] >= (SystemClock.uptimeMillis() - DURATION)) {
                        startActivity(new Intent(this, FunctionActivity.class));
                    }
                    break;
            }
            // Returning true marks the tapped item as selected in the navigation view.
            return true;
        });
        animator = AnimationUtil.RotateAnimation(rightIcon);
        final RentalsSunHeaderView header = new RentalsSunHeaderView(this);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the header spans the width and takes its
        // own height.
        PtrFrameLayout.LayoutParams params = new PtrFrameLayout.LayoutParams(-1, -2);
        header.setLayoutParams(params);
        header.setPadding(0, ConvertUtils.dp2px(15, this), 0, ConvertUtils.dp2px(10, this));
        header.setUp(frame);
        // A pull moves the header at a third of the finger's distance and triggers at 20% of the
        // header height; the spinner shows for at least 1000 ms and the header takes 1500 ms to
        // close.
        frame.setResistance(3.0f);
        frame.setRatioOfHeaderHeightToRefresh(0.2f);
        frame.setLoadingMinTime(1000);
        frame.setDurationToCloseHeader(1500);
        frame.setHeaderView(header);
        frame.setLastUpdateTimeKey("2011:10:10");
        frame.addPtrUIHandler(header);
        frame.setPullToRefresh(true);
        //设置首次自动刷新
        frame.postDelayed(() -> frame.autoRefresh(true), 100);
        frame.setPtrHandler(new PtrHandler() {
            public void onStart() {
                topValueLl.setVisibility(View.GONE);
                topValueLl.setAnimation(AnimationUtil.moveToViewLocation());
                upDateTv.setVisibility(View.VISIBLE);
            }

            /*scrollView/nestedScrollView 在mPtrFrame滑动距离大于一定值的时候，子view是否相应滑动事件
          如果这个方法返回true，此时只有header在移动
          如果这个方法返回false，此时只有view在移动
         * */
            @Override
            public boolean checkCanDoRefresh(final PtrFrameLayout frame, final View content, final View header) {
                // Checks mScrollView rather than the content view passed in, so a pull starts a
                // refresh only when the scroll view is at its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, mScrollView, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                //下拉刷新
                System.out.println("lyq 下拉刷新后去获取绑定设备---");
                // Starts the refresh chain; showAirVolume continues it with the unit, device info
                // and alarm requests.
                mPresenter.getBindedDevice();
            }

            public void onComplete() {
                upDateTv.setVisibility(View.GONE);
                topValueLl.setVisibility(View.VISIBLE);
                topValueLl.setAnimation(AnimationUtil.moveToViewLocation());
            }
        });
        // initName runs while pageAdapter is still null, so it only loads names; initViewPage then
        // hands them to the new adapter.
        initName();
        initViewPage();
        // The factory reports back through address() and mapManager(); the second callback lets
        // the progress dialog close.
        new MapHomeFactory(this, mapContainer, getFragmentManager(), this).onLocationChanged();
        // Shows the last weather stored in the database before any network data comes in; the
        // error and empty-result callbacks do nothing, so the screen keeps its layout defaults.
        RxUtil.addWork(new RxUtil.RxActionListener<DeviceWeather>() {
            @Override
            public DeviceWeather doAction() {
                System.out.println("lyq climate getLastWeather");
                return DaoHadle.getLastWeather();
            }

            @Override
            public void reponseAction(DeviceWeather o) {
                System.out.println("lyq climate reponseAction");
                initHomePage(o);
            }

            @Override
            public void reponseError(Throwable e) {

            }

            @Override
            public void reponseDataNull() {

            }
        });
    }

    /**
     * Three rain drops slide from -5 to 15 px vertically and restart forever (repeat count -1).
     * Their durations of 1000, 500 and 750 ms keep them out of step. onStop clears them and
     * onResume restarts them.
     */
    private void initAnimation() {
        animation1 = new TranslateAnimation(0, 0, -5, 15);
        animation1.setDuration(1000);
        animation1.setRepeatCount(-1);
        animation1.setRepeatMode(Animation.RESTART);
        dripIv1.startAnimation(animation1);

        animation2 = new TranslateAnimation(0, 0, -5, 15);
        animation2.setDuration(500);
        animation2.setRepeatCount(-1);
        animation2.setRepeatMode(Animation.RESTART);
        dripIv2.startAnimation(animation2);

        animation3 = new TranslateAnimation(0, 0, -5, 15);
        animation3.setDuration(750);
        animation3.setRepeatCount(-1);
        animation3.setRepeatMode(Animation.RESTART);
        dripIv3.startAnimation(animation3);
    }

    private void initName() {
        //1.首先从数据库中获取，如果数据库中没有存在，就使用名字默认值
        nameList = DaoHadle.getDeviceName(this);
        if (nameList.size() > 0) {
            nameList.remove(0);
        }
        if (pageAdapter != null) {
            pageAdapter.setmNameList(nameList);
        }
    }

    /**
     * 进行ViewPage的初始化
     */
    private void initViewPage() {
        //2.动态创建viewpage需要的ImageView集合
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            //使用xml方式设置图片
            imageView.setImageResource(R.drawable.shape_point_normal);
            int pointSize = getResources().getDimensionPixelSize(R.dimen.point_size);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(pointSize, pointSize);
            // Gives the white dot the same size as the grey dots so it covers exactly one of them.
            whitePoint.setLayoutParams(layoutParams);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pointSize, pointSize);
            if (i > 0) {
                params.leftMargin = getResources().getDimensionPixelSize(R.dimen.point_size);
            }
            imageView.setLayoutParams(params);

            pointGroup.addView(imageView);
        }
        weatherDetailDataList = new ArrayList<>();
        //添加viewPager的数据
        //得到deviceName 集合，数据集合， datas
        pageAdapter = new ViewPageAdapter(this, weatherDetailDataList, nameList);
        subsetViewPage.setAdapter(pageAdapter);

        //3.计算条目间距，实时监听布局完成事件
        whitePoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            //当布局过程全部走完，一切都已经初始化完成会调用此方法
            @Override
            public void onGlobalLayout() {
                //相邻两个点之间的距离
                mPointMargin = pointGroup.getChildAt(1).getLeft() - pointGroup.getChildAt(0).getLeft();
                //根据布局事件，完成全部移动的步骤后，再直接移除
                whitePoint.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            }
        });
        subsetViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // position ： 当前页面，及点击滑动的页面
            // positionOffset ： 当前页面偏移的百分比
            // positionOffsetPixels ： 当前页面偏移的像素位置
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //positionOffset ： 0--1的变化
                int left = (int) (mPointMargin * (position + positionOffset));
                //4.添加到位置到layoutParam里面
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) whitePoint.getLayoutParams();
                layoutParams.leftMargin = left;
                //5.让当前设置layoutParams重新生效
                whitePoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // true：下拉刷新可用
                // false：下拉刷新不可用
                frame.setEnabled(state == ViewPager.SCROLL_STATE_IDLE);
            }

        });
    }

    public void initTab() {
        // Rebuilds exactly three tabs from nameList[0..2], so nameList must hold at least three
        // names or get throws IndexOutOfBoundsException.
        tabLayout.removeAllTabs();
        for (int i = 0; i < 3; i++) {
            tabLayout.addTab(tabLayout.newTab().setText(nameList.get(i).getName()));
        }
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Keeps the pager on the tapped tab; only positions 0 to 2 exist because three
                // tabs are built.
                switch (tab.getPosition()) {
                    case 0:
                        subsetViewPage.setCurrentItem(0);
                        break;
                    case 1:
                        subsetViewPage.setCurrentItem(1);
                        break;
                    case 2:
                        subsetViewPage.setCurrentItem(2);
                        break;
                }
                // Updates the battery icon for the channel that was just selected.
                cellStatus(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    /**
     * 显示电量根据channel
     *
     * @param channel
     */
    private void cellStatus(int channel) {
        //根据当前选中的tab 显示电量
        if (detailDataList != null) {
            DeviceWeatherDetailData detailData = detailDataList.get(channel);
            int power = 0;
            if (detailData.getTemperatureData() != null) {
                power = detailData.getTemperatureData().getPower();
            } else if (detailData.getHumidityData() != null) {
                power = detailData.getHumidityData().getPower();
            }

            if (power == 0) {
                cellIv.setImageResource(R.mipmap.battery1_icon);
            } else {
                cellIv.setImageResource(R.mipmap.battery4_icon);
            }
        }
    }

    @Override
    public void dismissLoadingViews() {
        // Wrapped in runOnUiThread so the presenter may call it from any thread.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                frame.refreshComplete();
                if (animator != null){
                    animator.cancel();
                }
                // The progress dialog stays up until the map manager has arrived, so a data load
                // alone does not close it.
                if (mapManager != null) {
                    dismissProgressDialog();
                }
            }
        });
    }

    @Override
    public void showLoadingViews() {
        // Shows the base progress dialog; dismissLoadingViews closes it only once the map manager
        // exists.
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int type, String error) {
        // Skips the toast and dialog while the activity is finishing; otherwise the message always
        // shows, and type 1003 also opens the dialog.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!isFinishing()) {
                    ToastUtil.show(error, getApplicationContext());
                    if (type == 1003) {//设备没有上传数据
                        NotUploadDataDialog notUploadDataDialog = new NotUploadDataDialog(MainActivity.this);
                        notUploadDataDialog.show();
                    }
                }
            }
        });

    }

    @Override
    public void refreshContentView(int type, DeviceWeather data) {
        // Starts the history service only when it is not already running, then draws the new
        // weather.
        if (!AppUtils.isServiceExisted(this, BaseApplication.getApplication().getServiceName())) {
            HistroyDataService.startService(this);
        }
        System.out.println("lyq climate refreshContentView");
        initHomePage(data);
    }

    @SuppressLint("SetTextI18n")
    private void initHomePage(DeviceWeather rtBean) {
        //获取设备中的名字
        List<MyDeviceName> myDeviceNames = new Gson().fromJson(SharedPreUtils.getString(getApplicationContext(), "device_name", ""), new TypeToken<List<MyDeviceName>>() {
        }.getType());
        if (myDeviceNames != null){
            if (myDeviceNames.size() > 4 && !TextUtils.isEmpty(myDeviceNames.get(4).getDeivceName())){
                climatePositionTv.setText(myDeviceNames.get(4).getDeivceName());
            }else {
                climatePositionTv.setText(getString(R.string.outdoor));
            }
        }
        // Kept for getUptime and shown at once as the friendly "last update" span.
        mStartLoadingTime = rtBean.getTime();
        setUptime();
        sensorDatases = rtBean.getSensorDatas();
        // Channel 0 feeds the main temperature and the value passed to initWeather. Channel 99
        // fills the outdoor panel by type: 1 temperature, 2 rain volume, 3 wind, 4 hourly
        // rainfall, 6 light and UV, 7 pressure; type 5 shows nothing.
        for (SensorDatas item : sensorDatases) {
            if (1 == item.getType() && 0 == item.getChannel()) {
                temperature = item;
            } else if (2 == item.getType() && 0 == item.getChannel()) {
                pressure = item;
            }
            if (item.getChannel() == 99) {
                if (item.getType() == 1) {
                    // showWeather turns the values 65535, 255 and 36391 into "- -", so those show
                    // as a placeholder instead of a number.
                    if ("- -".equals(showWeather(item.getCurVal()))) {
                        climateTempTv.setText("- -");
                    } else {
                        climateTempTv.setText(HomeUtil.getTempValue2(item.getCurVal(), this));
                    }
                    // "TEMPERATURE_VALUE" defaults to true, which labels the value in Celsius;
                    // HomeUtil.getTempValue2 formats the number for the chosen unit.
                    Boolean celsius = SharedPreUtils.getBoolean(this, "TEMPERATURE_VALUE", true);
                    if (celsius) {
                        climateTempUnitTv.setText(getString(R.string.centigrade));
                    } else {
                        climateTempUnitTv.setText(getString(R.string.Fahrenheit));
                    }
                } else if (item.getType() == 2) {
                    if ("- -".equals(showWeather(item.getCurVal()))) {
                        climateRainVolumeTv.setText(showWeather(item.getCurVal()));
                    } else {
                        // The cast truncates, so 56.9 shows as "56".
                        climateRainVolumeTv.setText((int) item.getCurVal() + "");
                    }
                } else if (item.getType() == 3) {
                    if (item.getDevWindVal() != null) {

                        // "wind speed" true, the default, shows the device's km/h value; false
                        // converts it to mph unless it is 65535 or 255. The direction text is the
                        // same in both branches.
                        if (SharedPreUtils.getBoolean(getApplicationContext(), "wind speed", true)) {
                            //KPH得到windSpeed
                            climateWindTv.setText(showWeather(item.getDevWindVal().getCurrWindSpeed()));
                            climateWindUnitTv.setText(getString(R.string.KPH));
                            windAngelTv.setText(HomeUtil.getDirection((int) item.getDevWindVal().getWindDirection(), this));
                        } else {
                            if (item.getDevWindVal().getCurrWindSpeed() != 65535f && item.getDevWindVal().getCurrWindSpeed() != 255f) {
                                //MPH得到windSpeed
                                float windSpeed = HomeUtil.kmhToMph(item.getDevWindVal().getCurrWindSpeed());
                                climateWindTv.setText(showWeather(windSpeed));
                                climateWindUnitTv.setText(getString(R.string.MPH));
                            } else {
                                climateWindTv.setText("- -");
                            }
                            windAngelTv.setText(HomeUtil.getDirection((int) item.getDevWindVal().getWindDirection(), this));
                        }

                        //风向旋转的图片
                        if (!isFinishing()) {
                            try {
                                Glide.with(MainActivity.this)
                                        .load(R.mipmap.fengche)
                                        .transform(new BitmapTransformation(MainActivity.this) {
                                            @Override
                                            protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
                                                Matrix matrix = new Matrix();
                                                if (item.getDevWindVal().getWindDirection() == 65535f || item.getDevWindVal().getWindDirection() == 255f) {
                                                    matrix.postRotate(0f);
                                                } else {
                                                    matrix.postRotate(item.getDevWindVal().getWindDirection());
                                                }
                                                // A rotation that is not a multiple of 90 degrees
                                                // yields a larger bitmap that fits the rotated
                                                // image; filtering is on to smooth it.
                                                return Bitmap.createBitmap(toTransform, 0, 0, toTransform.getWidth(), toTransform.getHeight(), matrix, true);
                                            }

                                            @Override
                                            public String getId() {
                                                if (item.getDevWindVal().getWindDirection() == 65535f || item.getDevWindVal().getWindDirection() == 255f) {
                                                    return "0";
                                                } else {
                                                    return item.getDevWindVal().getWindDirection() + "";
                                                }
                                            }
                                        })
                                        .into(climateWindIv);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                } else if (item.getType() == 4) {
                    if (item.getDevRainfullVals() != null) {
                        // When the stored "rain volume" unit equals the mm/h string, the value
                        // goes through HomeUtil.inchToMmh and shows with one decimal, unless it is
                        // 65535, 255 or 36391. Any other unit shows the device value with two
                        // decimals in inch/h.
                        if (getString(R.string.mmh).equals(SharedPreUtils.getString(getApplicationContext(), "rain volume"))) {
                            if (item.getDevRainfullVals().getHourRainfall() != 65535f &&
                                    item.getDevRainfullVals().getHourRainfall() != 255f &&
                                    item.getDevRainfullVals().getHourRainfall() != 36391f) {
                                final float mmhValue = HomeUtil.inchToMmh(item.getDevRainfullVals().getHourRainfall());
                                climateRainValueTv.setText(String.format("%.1f", mmhValue));
                            } else {
                                climateRainValueTv.setText("- -");
                            }
                            climateRainValueUnitTv.setText(getString(R.string.mmh));

                        } else {
                            double rainFullValue = item.getDevRainfullVals().getHourRainfall();
                            // The BigDecimal rounding serves only the placeholder test; the text
                            // formats the raw value, so 0.123 shows as "0.12".
                            if ("- -".equals(showWeather((new BigDecimal(rainFullValue).setScale(2, BigDecimal.ROUND_UP).floatValue())))) {
                                climateRainValueTv.setText("- -");
                            } else {
                                climateRainValueTv.setText(String.format("%.2f", rainFullValue));
                            }
                            climateRainValueUnitTv.setText(getString(R.string.inchh));
                        }
                    }
                } else if (item.getType() == 5) {
                } else if (item.getType() == 6) {
                    if (item.getDevLightVals() != null) {
                        final float light = item.getDevLightVals().getCurrLightIntensity();
                        // Light bands: below 0 is "Error", up to 100 "Dark/Night", up to 500 "Low
                        // Light", up to 5000 "Overcast/Shade", up to 20000 "Daylight", above that
                        // "Direct Sun". For example, 3000 gives "Overcast/Shade". Values of 255 or
                        // 65535 show placeholders instead.
                        if (light != 255f && light != 65535f) {
                            tvUvValue.setText(String.valueOf((int) light));
                            if (light < 0) {
                                tvLight.setText("Error");
                            } else if (light <= 100) {
                                tvLight.setText("Dark/Night");
                            } else if (light <= 500) {
                                tvLight.setText("Low Light");
                            } else if (light <= 5000) {
                                tvLight.setText("Overcast/Shade");
                            } else if (light <= 20000) {
                                tvLight.setText("Daylight");
                            } else {
                                tvLight.setText("Direct Sun");
                            }
                        }else {
                            tvUvValue.setText("- -");
                            tvLight.setText("- -");
                        }
                        if (item.getDevLightVals().getCurrUltraviolet() != 65535f && item.getDevLightVals().getCurrUltraviolet() != 255f && item.getDevLightVals().getCurrUltraviolet() != -99){
                            final float currUltraviolet = item.getDevLightVals().getCurrUltraviolet();
                            // UV bands: up to 2 low, up to 5 moderate, up to 8 high, up to 10 very
                            // high, above that extreme. The text uses the truncated value, so 6.7
                            // shows "6 HIGH".
                            if (currUltraviolet <= 2){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_low));
                                climateLevelTv.setText((int)currUltraviolet + " LOW");
                            }else if (currUltraviolet <= 5){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_moderate));
                                climateLevelTv.setText((int)currUltraviolet + " MODERATE");
                            }else if (currUltraviolet <= 8){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_high));
                                climateLevelTv.setText((int)currUltraviolet + " HIGH");
                            }else if (currUltraviolet <= 10){
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_veryhigh));
                                climateLevelTv.setText((int)currUltraviolet + " VERY HIGH");
                            }else {
                                climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_extreme));
                                climateLevelTv.setText((int)currUltraviolet + " EXTREME");
                            }
                            // Waits for rlUv's layout, because its width sets the scale: width/12
                            // px per UV unit. With a 600 px bar and a 40 px circle, UV 6 gives a
                            // margin of 300 and UV 11 gives 550. UV 12 gives 600 + 40 >= 600, so
                            // the margin is clamped to 560 and the circle stays inside.
                            rlUv.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    // Removed first so the listener runs once; each initHomePage
                                    // with a valid UV value adds a new one.
                                    rlUv.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                    final int width = rlUv.getWidth();
                                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) ivCircle.getLayoutParams();
                                    final int stand = width/12;
                                    //如果以当前UV值*key的margin+ivCircle的宽度 >= 控件宽度，margin就用控件宽度-ivCircle的宽度
                                    //否则从UV值为0开始计算
                                    if (stand * currUltraviolet + ivCircle.getWidth() >= width){
                                        params.leftMargin = width - ivCircle.getWidth();
                                    }else {
                                        params.leftMargin = (int) (stand *  currUltraviolet);
                                    }
                                    ivCircle.setLayoutParams(params);

                                    // Places the UV label with the same width/12 scale, but clamps
                                    // it against llLevel's width so the text does not run past the
                                    // row's end.
                                    llLevel.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            llLevel.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                            final LinearLayout.LayoutParams levelParams = (LinearLayout.LayoutParams) climateLevelTv.getLayoutParams();
                                            if (stand * currUltraviolet + climateLevelTv.getWidth() >= llLevel.getWidth()){
                                                levelParams.leftMargin = llLevel.getWidth() - climateLevelTv.getWidth();
                                            }else {
                                                levelParams.leftMargin = (int) (width/12 *  currUltraviolet);
                                            }
                                            climateLevelTv.setLayoutParams(levelParams);
                                        }
                                    });
                                }
                            });
                        }else {
                            // For 65535, 255 or -99 the panel falls back to "0 LOW", and the
                            // marker keeps its last position.
                            climateLevelIv.setImageDrawable(getResources().getDrawable(R.mipmap.icon_uv_low));
                            climateLevelTv.setText("0 LOW");
                        }
                    }
                } else if (item.getType() == 7) {
                    // Pressure follows the "pressure unit" preference. hPa shows the truncated
                    // value. inHg divides by 33.86 and rounds up to two decimals, so 1013 gives
                    // 29.92. mmHg divides by 1.3332 and rounds up to one decimal, so 1013 gives
                    // 759.9. Any other value shows the raw reading.
                    if (getString(R.string.hpa).equals(SharedPreUtils.getString(getApplicationContext(), "pressure unit"))) {
                        if ("- -".equals(showWeather(item.getCurVal()))) {
                            climatePressureTv.setText(showWeather(item.getCurVal()));
                        } else {
                            climatePressureTv.setText((int) item.getCurVal() + "");
                        }
                    } else if (getString(R.string.inhg).equals(SharedPreUtils.getString(getApplicationContext(), "pressure unit"))) {
                        //inhg = hpa / 33.863
                        // inhg = mmhg / 25.4
                        double inhgValue = item.getCurVal() / 33.86;
                        climatePressureTv.setText("- -".equals(showWeather(item.getCurVal())) ? "- -" : showWeather((new BigDecimal(inhgValue).setScale(2, BigDecimal.ROUND_UP).floatValue())));
                    } else if (getString(R.string.mmhg).equals(SharedPreUtils.getString(getApplicationContext(), "pressure unit"))) {
                        //mmhg = hpa / 1.3332
                        double inhgValue = item.getCurVal() / 1.3332;
                        climatePressureTv.setText("- -".equals(showWeather(item.getCurVal())) ? "- -" : showWeather((new BigDecimal(inhgValue).setScale(1, BigDecimal.ROUND_UP).floatValue())));
                    } else {
                        climatePressureTv.setText(showWeather(item.getCurVal()));
                    }
                    climatePressureUnitTv.setText(SharedPreUtils.getString(getApplicationContext(), "pressure unit"));
                }
            }
        }
        // Pages, tabs and the main temperature refresh only when sensors arrived. initWeather
        // reads temperature, so a channel 0 type 1 reading must have been seen by this point.
        if (sensorDatases != null && sensorDatases.size() > 0) {
            detailDataList = HomeUtil.getPageData(sensorDatases);
            initTab();
            pageAdapter.setmDatas(detailDataList);
            initWeather(temperature, pressure, rtBean.getWeatherStatus());
        }
    }

    /**
     * Turns a reading into display text, with 65535, 255 and 36391 becoming "- -"; other values
     * use float-to-string, so 21.0 shows as "21.0".
     */
    private String showWeather(float value) {
        if (value == 65535f || value == 255f || value == 36391f) {
            return "- -";
        }
        return value + "";
    }

    /**
     * The formatted temperature is split at its first '.', so "23.5" becomes "23" in the large
     * text and ".5" in the small one. HomeUtil.getTempValue1 must return a string with a '.', or
     * substring is given -1 and throws.
     */
    private void initWeather(SensorDatas temperature, SensorDatas humidity, int weatherCode) {

        String temperatureStr;
        if (!"- -".equals(showWeather(temperature.getCurVal()))) {
            temperatureStr = HomeUtil.getTempValue1(temperature.getCurVal(), this);
            chiefNum1.setText(temperatureStr.substring(0, temperatureStr.indexOf(".")));
            chiefNum2.setText(temperatureStr.substring(temperatureStr.indexOf(".")));
        } else {
            chiefNum1.setText("- -");
            chiefNum2.setText("");
        }
        // Stored for the WEATHER_CODE extras and pushed to the adapter so the pages can use it
        // too.
        this.weatherCode = weatherCode;
        pageAdapter.setmWeatherCode(weatherCode);

        if (!"- -".equals(showWeather(temperature.getLowVal()))) {
            temperatureStr = HomeUtil.getTempValue1(temperature.getLowVal(), this);
            todayMinValue.setText(temperatureStr + "°");
        } else {
            temperatureStr = "- -";
            todayMinValue.setText(temperatureStr + "°");
        }
        if (!"- -".equals(showWeather(temperature.getHihgVal()))) {
            temperatureStr = HomeUtil.getTempValue1(temperature.getHihgVal(), this);
            todayMaxValue.setText(temperatureStr + "°");
        } else {
            temperatureStr = "- -";
            todayMaxValue.setText(temperatureStr + "°");
        }
        //背景由天气code控制
        homePage.setBackgroundResource(HomeUtil.getBackGroundImage(weatherCode));
        designNavigationView.setBackgroundResource(HomeUtil.getBackGroundImage(weatherCode));

        if (humidity != null) {
            // Math.round rounds half up, so 45.5 shows as "46%"; a null argument leaves the text
            // unchanged.
            int homidity = Math.round(humidity.getCurVal());
            this.humidity.setText(homidity + "%");
        }
    }

    @Override
    public void showToastMessage(int messageId) {
        ToastUtil.show(getString(messageId), this);
    }

    @Override
    public void setYahooData(YahooWeather yahooData) {
        // The forecast is saved as JSON to "YahooData.txt" on the io scheduler. Success and
        // failure both emit, so the UI updates on the main thread even when saving fails; onResume
        // reads this file back through the presenter.
        String json = new Gson().toJson(yahooData);
        System.out.println("lyq YahooData:" + json);
        Observable.create(emitter -> {
            try {
                MyInternalStorage storage = new MyInternalStorage(this);
                storage.save("YahooData.txt", json);
                emitter.onNext("");
            } catch (Exception ex) {
                emitter.onNext(json);
            }
            emitter.onComplete();
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidScheduler.mainThread())
                .subscribe((Object o) -> {
                    // Location and forecast are read from the object passed in, not from the
                    // emitted value, which only signals that the save step finished.
                    YahooRealtime realtime = yahooData.getRealtime();
                    title.setText(yahooData.location.getCity());
                    initRealtTime(realtime, yahooData.forecast.forecasts);
                }, (Throwable throwable) -> {
                    System.out.println("YahooData.txt获取信息失败 " + throwable.getMessage());
                });
    }

    @SuppressLint("SetTextI18n")
    private void initRealtTime(YahooRealtime realtime, List<YahooForecasts> forecasts) {
        String value = "";
        String unit = "";

        chiefFeelTv.setText(HomeUtil.getTempValue3(realtime.getTempFeel(), this));
        chiefUnit.setText("°");

        // The pressure label changes only when a unit is stored, but the value is always formatted
        // with whatever unit string was read.
        unit = SharedPreUtils.getString(getApplicationContext(), "pressure unit");
        if (!TextUtils.isEmpty(unit)) {
            pressureUnit.setText(unit);
        }
        pressureTv.setText(realtime.getAtmosValue(unit));

        blastVolumeValueTv.setText(realtime.getWindSpeedValue(this) + "");
        blastVolumeValueUnit.setText(realtime.getWindSpeedUnit(this));

        directionTv.setText(HomeUtil.getDirection(realtime.getWindDirection(), this));

        value = realtime.getSunrise();
        sunriseTime.setText(value);

        value = realtime.getSunset();
        sunsetTime.setText(value);

        if (forecasts == null) {
            return;
        }
        if (forecasts.size() > 0) {
            System.out.println("lyq initRealtTime low: " + forecasts.get(0).getLow() + " high: " + forecasts.get(0).getHigh());

            chiefSection.setText(HomeUtil.getTempValue(forecasts.get(0).getLow(), this) + "°~" + HomeUtil.getTempValue(forecasts.get(0).getHigh(), this) + "°");
            // The icon is looked up by resource name, "code" followed by the forecast's weather
            // code.
            statusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(0).getWeatherCode().getCode(), this));
        }

        if (forecasts.size() > 1) {
            System.out.println("lyq initRealtTime oneWeek low: " + forecasts.get(1).getLow() + " high: " + forecasts.get(1).getHigh());

            oneDateTv.setText(LanguageUtils.enToLanStr(getApplicationContext(), forecasts.get(1).getDay()));
            oneWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(1).getLow(), forecasts.get(1).getHigh(), this));
            oneStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(1).getWeatherCode().getCode(), this));
        }

        if (forecasts.size() > 2) {
            System.out.println("lyq initRealtTime twoWeek low: " + forecasts.get(2).getLow() + " high: " + forecasts.get(2).getHigh());

            twoDateTv.setText(LanguageUtils.enToLanStr(getApplicationContext(), forecasts.get(2).getDay()));
            twoWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(2).getLow(), forecasts.get(2).getHigh(), this));
            twoStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(2).getWeatherCode().getCode(), this));
        }

        if (forecasts.size() > 3) {
            System.out.println("lyq initRealtTime threeWeek low: " + forecasts.get(3).getLow() + " high: " + forecasts.get(3).getHigh());

            threeDateTv.setText(LanguageUtils.enToLanStr(getApplicationContext(), forecasts.get(3).getDay()));
            threeWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(3).getLow(), forecasts.get(3).getHigh(), this));
            threeStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(3).getWeatherCode().getCode(), this));
        }

        if (forecasts.size() > 4) {
            System.out.println("lyq initRealtTime fourWeek low: " + forecasts.get(4).getLow() + " high: " + forecasts.get(4).getHigh());

            fourDateTv.setText(LanguageUtils.enToLanStr(getApplicationContext(), forecasts.get(4).getDay()));
            fourWeekTemperatureValue.setText(HomeUtil.getTempValue(forecasts.get(4).getLow(), forecasts.get(4).getHigh(), this));
            fourStatusIv.setImageResource(HomeUtil.getResource("code" + forecasts.get(4).getWeatherCode().getCode(), this));
        }

    }

    @Override
    public String getAddress() {
        // Returns the text last set by setDeviceInfo or by the map's address callback.
        return addr;
    }

    @Override
    public void setDeviceInfo(DeviceLocation deviceLocation) {
        Log.i("MainActivity", "lyq 下拉刷新 获取到设备信息 准备去获取2种天气");
        if (deviceLocation.getCountry() != null && deviceLocation.getCity() != null) {
            addr = deviceLocation.getCountry() + "," + deviceLocation.getCity();
            System.out.println("lyq climate 请求设备信息后 getRealtime");
            mPresenter.requestData();

            System.out.println("lyq climate 请求设备信息后 getYahooData");
            mPresenter.getYahooData();
        } else {
            Toast.makeText(this, R.string.no_location, Toast.LENGTH_SHORT).show();
            /**
             * 进入map界面
             */
            Intent mapIntent = new Intent(this, MapActivity.class);
            mapIntent.putExtra("ACTION", "1");
            startActivity(mapIntent);
        }
    }

    @Override
    public void setNearInfo(DeviceNearby deviceNearby) {
        // Keeps the main unit's mac for the device screen. The map receives the nearby data only
        // once its manager exists; earlier data is not kept for it.
        mainMac = deviceNearby.getSelf().getMac();
        if (mapManager != null) {
            mapManager.bindLocationData(deviceNearby);
        }
    }

    @Override
    public Long getUptime() {
        return mStartLoadingTime;
    }

    @Override
    public String getMac() {
        return SharedPreUtils.getString(getApplicationContext(), "mac_device");
    }

    @Override
    @SuppressLint("DefaultLocale")
    public void alarmTos(AlarmEventType eventType) {
        EventData eventData = eventType.getEventData();
        System.out.println("lyq alarmTos");
        Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        long[] pattern = {300, 500};
        vibrator.vibrate(pattern, -1);
        String nameStr = HomeUtil.getDeviceName(eventData.getChannel(), this);
        String modeStr = HomeUtil.getAlarmMode(eventData.getType(), this);
        String name = nameStr + " " + modeStr;
        String format = String.format(getResources().getString(R.string.alarm_msg), name);
        alarmMsg.setText(format);
        alarmTime.setText(TimeUtils.timeFormat(eventData.getAlarmTime()));
        headerRl.setVisibility(View.GONE);
        alarmRl.setVisibility(View.VISIBLE);
        alarmRl.setAnimation(AnimationUtil.moveToViewTopLocation());

    }

    @Override
    public void setAlarmSuccess(List<DeviceAlarm> deviceSensorAlarms) {
        isInit = SharedPreUtils.getBoolean(getApplicationContext(), "set_nick_name", true);
        if (isInit) {
            //如果在本地SharedPreference设置保存的设备列表中没有名字，就将请求得到的名字从新保存到本地数据中
            if (TextUtils.isEmpty(SharedPreUtils.getString(getApplicationContext(), "device_name", ""))) {
                saveAlarmData(deviceSensorAlarms);
            } else {//本地数据有名字，数据库就保存下
                // Only the first four stored names reach the database; the fifth, the outdoor
                // name, stays in preferences for initHomePage.
                ArrayList<MyDeviceName> list = new Gson().fromJson(SharedPreUtils.getString(getApplicationContext(), "device_name", ""), new TypeToken<List<MyDeviceName>>() {
                }.getType());
                ArrayList<DeviceName> deviceNames = new ArrayList<>();
                for (int i = 0; i < 4; i++) {
                    DeviceName deviceName = new DeviceName();
                    deviceName.setId((long) i);
                    deviceName.setChanel(i);
                    if (i == 0) {
                        deviceName.setName(list.size() > 0 ? list.get(0).getDeivceName() : getString(R.string.defualt_master_name));
                    }
                    if (i == 1) {
                        deviceName.setName(list.size() > 1 ? list.get(1).getDeivceName() : getString(R.string.defualt_ch1));
                    }
                    if (i == 2) {
                        deviceName.setName(list.size() > 2 ? list.get(2).getDeivceName() : getString(R.string.defualt_ch2));
                    }
                    if (i == 3) {
                        deviceName.setName(list.size() > 3 ? list.get(3).getDeivceName() : getString(R.string.defualt_ch3));
                    }
                    deviceNames.add(deviceName);
                }
                BaseApplication.getApplication().getDaoSession().getDeviceNameDao().insertOrReplaceInTx(deviceNames);
            }
            SharedPreUtils.putBoolean(getApplicationContext(), "set_nick_name", false);
        }
        /**
         * 为了得到最新title
         */
        initName();
        initTab();

        // Rebuilds the pages from the last sensor list so they show the names just loaded.
        pageAdapter.setmDatas(HomeUtil.getPageData(sensorDatases));
        // Each loop stops at the first entry for its channel with a nonzero alarm mode, so one
        // active alarm makes the icon red. Zero-mode entries show the normal icon, and a channel
        // with no entries keeps its current icon.
        if (deviceSensorAlarms != null) {
            for (int i = 0; i < deviceSensorAlarms.size(); i++) {
                if (deviceSensorAlarms.get(i).getChannel() == 0) {
                    if (deviceSensorAlarms.get(i).getAlarmMode() != 0) {
                        warning.setImageResource(R.mipmap.warningicon_k);
                        break;
                    } else {
                        warning.setImageResource(R.mipmap.warningicon);
                    }
                }
            }

            for (int i = 0; i < deviceSensorAlarms.size(); i++) {
                if (deviceSensorAlarms.get(i).getChannel() == 99) {
                    if (deviceSensorAlarms.get(i).getAlarmMode() != 0) {
                        climateWarningIv.setImageResource(R.mipmap.outdoor_red);
                        break;
                    } else {
                        climateWarningIv.setImageResource(R.mipmap.outdoor_green);
                    }
                }
            }
        }
    }

    /**
     * Only type 0 or 1 entries give names. Channels 0 to 3 fill the four device names and any
     * other channel fills the outdoor name, with a later entry replacing an earlier one. Blanks
     * get default strings. All five go to "device_name" as JSON, and the four device names go to
     * database rows whose id equals the channel.
     */
    private void saveAlarmData(List<DeviceAlarm> deviceSensorAlarms) {
        String deviceName1 = null,
                deviceName2 = null,
                deviceName3 = null,
                deviceName4 = null, climateName = null;
        for (int i = 0; i < deviceSensorAlarms.size(); i++) {
            if (deviceSensorAlarms.get(i).getChannel() == 0) {
                if (deviceSensorAlarms.get(i).getType() == 1 || deviceSensorAlarms.get(i).getType() == 0) {
                    deviceName1 = deviceSensorAlarms.get(i).getName();
                }
            } else if (deviceSensorAlarms.get(i).getChannel() == 1) {
                if (deviceSensorAlarms.get(i).getType() == 1 || deviceSensorAlarms.get(i).getType() == 0) {
                    deviceName2 = deviceSensorAlarms.get(i).getName();
                }
            } else if (deviceSensorAlarms.get(i).getChannel() == 2) {
                if (deviceSensorAlarms.get(i).getType() == 1 || deviceSensorAlarms.get(i).getType() == 0) {
                    deviceName3 = deviceSensorAlarms.get(i).getName();
                }
            } else if (deviceSensorAlarms.get(i).getChannel() == 3) {
                if (deviceSensorAlarms.get(i).getType() == 1 || deviceSensorAlarms.get(i).getType() == 0) {
                    deviceName4 = deviceSensorAlarms.get(i).getName();
                }
            } else {
                if (deviceSensorAlarms.get(i).getType() == 1 || deviceSensorAlarms.get(i).getType() == 0) {
                    climateName = deviceSensorAlarms.get(i).getName();
                }
            }
        }
        if (TextUtils.isEmpty(deviceName1)) {
            deviceName1 = getString(R.string.defualt_master_name);
        }
        if (TextUtils.isEmpty(deviceName2)) {
            deviceName2 = getString(R.string.defualt_ch1);
        }
        if (TextUtils.isEmpty(deviceName3)) {
            deviceName3 = getString(R.string.defualt_ch2);
        }
        if (TextUtils.isEmpty(deviceName4)) {
            deviceName4 = getString(R.string.defualt_ch3);
        }
        if (TextUtils.isEmpty(climateName)) {
            climateName = getString(R.string.defualt_outdoor);
        }
        ArrayList<MyDeviceName> myDeviceNames = new ArrayList<>();
        myDeviceNames.add(new MyDeviceName(deviceName1));
        myDeviceNames.add(new MyDeviceName(deviceName2));
        myDeviceNames.add(new MyDeviceName(deviceName3));
        myDeviceNames.add(new MyDeviceName(deviceName4));
        myDeviceNames.add(new MyDeviceName(climateName));

        Gson gson = new Gson();
        String jsonString = gson.toJson(myDeviceNames);
        SharedPreUtils.putString(getApplicationContext(), "device_name", jsonString);

        //保存到数据库中
        ArrayList<DeviceName> deviceNames = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DeviceName deviceName = new DeviceName();
            deviceName.setId((long) i);
            deviceName.setChanel(i);
            if (i == 0) {
                deviceName.setName(deviceName1);
            }
            if (i == 1) {
                deviceName.setName(deviceName2);
            }
            if (i == 2) {
                deviceName.setName(deviceName3);
            }
            if (i == 3) {
                deviceName.setName(deviceName4);
            }
            deviceNames.add(deviceName);
        }
        BaseApplication.getApplication().getDaoSession().getDeviceNameDao().insertOrReplaceInTx(deviceNames);
    }

    @Override
    public void setAlarmFail() {
        initName();
        initTab();
    }

    @Override
    public void undBindDevice() {
        if (TextUtils.isEmpty(SharedPreUtils.getString(getApplicationContext(), "mac_device"))) {
            Intent intent = new Intent(this, MapActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @SuppressLint("DefaultLocale")
    @Override
    public void showAirVolume(BindedDevice mac) {
        frame.refreshComplete();
        //保存绑定设备的信息
        SharedPreUtils.putString(getApplicationContext(), "mac_device", mac.getMac());
        SharedPreUtils.putInt(getApplicationContext(), "bind_serial", mac.getSerial());
        SharedPreUtils.putString(getApplicationContext(), "matching mode", mac.getMatchingMode());
        if (mac.getSerial() == 1) {
            airVolumeLl.setVisibility(View.GONE);
        } else if (mac.getSerial() == 2) {
            airVolumeLl.setVisibility(View.VISIBLE);
        }
        System.out.println("lyq climate 绑定设备成功后 getUnit getDeviceInfo getAlarm");
        mPresenter.getUnit();
        mPresenter.getDeviceInfo();
        mPresenter.getAlarm();
    }

    @Override
    public void getDeviceFail(int code) {

    }

    @Override
    public void openMqttSuccess() {

    }

    @Override
    public void refreshDeviceFail() {
        frame.refreshComplete();
        dismissProgressDialog();
        HistroyDataService.stopService(this);
        clearCache();
        BindDeviceDialog bindDeviceDialog = new BindDeviceDialog(MainActivity.this, this);
        bindDeviceDialog.show();
    }

    @Override
    public void refreshYahooData(YahooWeather yahooData) {
        if (yahooData == null) {
            return;
        }

        YahooRealtime realtime = yahooData.realtime;
        title.setText(yahooData.location.getCity());
        initRealtTime(realtime, yahooData.forecast.forecasts);
    }

    public void setUptime() {
        // The span runs from the last weather time to now, so the text only changes when this
        // method runs again.
        upStr = TimeUtils.getFriendlyTimeSpanByNow(mStartLoadingTime, this);
        upDateTv.setText(getString(R.string.last_update) + upStr);
    }


    @Override
    protected void onPause() {
        // Stops the refresh spinner and the icon rotation when leaving the screen; the progress
        // dialog closes only if the map manager exists.
        super.onPause();
        dismissLoadingViews();
    }

    @Override
    protected void onResume() {
        // Factory mode is visible unless "factory_url" is 0, so the default of -1 also shows it.
        // Names and tabs reload on each resume to pick up renames, and the forecast comes back
        // from its file.
        super.onResume();
        isActivityLive = true;
        Bundle bundle = getIntent().getExtras();//得到传过来的bundle
        // The "body" extra is only logged.
        if (bundle != null) {
            String body = bundle.getString("body");
            System.out.println("lyq body:" + body);
        }

        //从Sp中获取是否是工厂模式
        int custom = SharedPreUtils.getInt(getApplicationContext(), "factory_url", -1);
        if (custom == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }


        initName();
        initTab();

        mPresenter.getYahooDataFormFile(this);

        // Returns the content to the top each time the screen comes back.
        mScrollView.scrollTo(0, 0);
        mScrollView.scrollBy(0, 0);
        // Refreshes on every resume except the first, which the posted refresh in initView already
        // covers.
        if (isRefresh) {
            //再次显示时自动刷新
            frame.autoRefresh(true);
        }
        isRefresh = true;
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        restartAnimation();

        // A stored alarm list shows its first alarm; an empty one restores the normal header.
        String retString = SharedPreUtils.getString(getApplicationContext(), "alarm_info");
        System.out.println("lyq onResume 获取本地报警数据：" + retString);
        if (!TextUtils.isEmpty(retString)) {
            list = new Gson().fromJson(retString, new TypeToken<List<AlarmEventType>>() {}.getType());
            if (list != null && list.size() > 0) {
                alarmTos(list.get(0));
                mCurrentAlarmPosition = 0;
            }
        } else {
            headerRl.setVisibility(View.VISIBLE);
            alarmRl.setVisibility(View.GONE);
        }
    }

    private void restartAnimation() {
        // Restarts the same animation objects that onStop cleared.
        dripIv1.startAnimation(animation1);
        dripIv2.startAnimation(animation2);
        dripIv3.startAnimation(animation3);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoadingViews();
        // Disposes the dialog intervals and the bus subscription so their handlers do not run after
        // the activity is gone.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (networkErrorDisposable != null) {
            networkErrorDisposable.dispose();
        }
        if (rxBusDisposable != null && !rxBusDisposable.isDisposed()) {
            rxBusDisposable.dispose();
            rxBusDisposable = null;
        }
    }

    @Override
    public void address(String address) {
        this.addr = address;
    }

    @Override
    public void mapManager(IMapManager mapManager) {
        this.mapManager = mapManager;
        dismissLoadingViews();
    }

    @OnClick({R.id.climate_warning_iv,R.id.warning, R.id.left_iv, R.id.right_icon, R.id.alarm_rl})
    public void onViewClicked(View view) {
        // Taps that CheckClickUtils counts as too fast are ignored for all of these views.
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.alarm_rl:
                // Each tap on the banner advances through the alarms. With three alarms, the first
                // tap shows the second and the second tap shows the third, each with a new
                // vibration. The third tap clears the list and stores "" so onResume shows no
                // alarm.
                headerRl.setVisibility(View.VISIBLE);
                alarmRl.setVisibility(View.GONE);
                if (list != null && mCurrentAlarmPosition + 1 < list.size()) {
                    mCurrentAlarmPosition += 1;
                    alarmTos(list.get(mCurrentAlarmPosition));
                } else {
                    mCurrentAlarmPosition = 0;
                    if (list != null) {
                        list.clear();
                    }
                    SharedPreUtils.putString(getApplicationContext(), "alarm_info", "");
                }
                break;
            case R.id.right_icon:
                startActivity(new Intent(this, ClimateActivity.class));
                break;
            case R.id.left_iv:
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawers();
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
                break;
            case R.id.warning:
                // Opens reminders for channel 0, titled with the last stored channel 0 name, or
                // the default master name when there is none.
                List<DeviceName> deviceNames = DaoHadle.getDeviceName(this);
                Intent remindIntent;
                String deviceName = getString(R.string.defualt_master_name);
                if (deviceNames.size() > 0) {
                    for (int i = 0; i < deviceNames.size(); i++) {
                        if (deviceNames.get(i).getChanel() == 0) {
                            deviceName = deviceNames.get(i).getName();
                        }
                    }
                }
                remindIntent = new Intent(this, RemindActivity.class);
                remindIntent.putExtra("title", MASTER_NAME);
                remindIntent.putExtra("title", deviceName);
                remindIntent.putExtra("CHANNEL", 0);
                remindIntent.putExtra("WEATHER_CODE", weatherCode);
                startActivity(remindIntent);
                break;
            case R.id.climate_warning_iv:
                Intent intent = new Intent(this, RemindActivity.class);
                // Uses the outdoor label on screen as the title, falling back to the "outdoor"
                // string when it is empty.
                intent.putExtra("title", TextUtils.isEmpty(climatePositionTv.getText().toString())?getString(R.string.outdoor) : climatePositionTv.getText().toString());
                intent.putExtra("CHANNEL", 99);
                intent.putExtra("WEATHER_CODE", weatherCode);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onUnBound() {
        startActivity(new Intent(this, MapActivity.class));
        finish();
    }

    @Override
    public void onLogOut() {
        // Clears local data before showing login so the next session starts empty.
        DaoHadle.cleanData();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }

    @Override
    protected void onStop() {
        // Marks the screen as not visible, so bus notifications wait for onResume, and stops the
        // drop animations.
        super.onStop();
        isActivityLive = false;
        dripIv1.clearAnimation();
        dripIv2.clearAnimation();
        dripIv3.clearAnimation();
    }

    @Override
    public void binding() {
        startActivity(new Intent(this, MapActivity.class));
        finish();
    }

    @Override
    public void logout() {
        // Bind-device dialog choice: clear local data and return to login.
        DaoHadle.cleanData();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }
}
