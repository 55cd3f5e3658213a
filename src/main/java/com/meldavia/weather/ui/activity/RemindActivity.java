/*
 * Edits the high and low alarm thresholds of one channel for temperature, humidity, wind speed and
 * rain volume, chosen on wheel views. onCreate reads the channel and weather code from the intent,
 * and initView calls the presenter's requestData. When refreshContentView receives a list, it
 * keeps the current channel's alarms by type, and the init methods fill each wheel in the units
 * read through SharedPreUtils, scrolled to the stored value. Wheel listeners only record indices.
 * The submit click turns them back into stored units, checks the temperature and humidity ranges,
 * rebuilds deviceAlarmList with four typed alarms and calls settingAlarmPost.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.RxBusEvent;
import com.meldavia.weather.event.RemindEvent;
import com.meldavia.weather.presenter.RemindPresenterImp;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.AnimationUtil;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.TemperatureUtils;
import com.meldavia.weather.widget.loopView.LoopView;
import com.meldavia.weather.widget.loopView.OnItemSelectedListener;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.zalvelio.health.widget_lib.SwitchButton;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;

import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the presenter's RemindView: createPresenter builds the presenter with this activity, and
 * the view callbacks below show progress, errors, loaded alarms and the save result.
 */
public class RemindActivity extends MvpBaseActivity<RemindEvent.RemindView, RemindPresenterImp> implements RemindEvent.RemindView {
    /**
     * Intent extra keys. CHANNEL selects which alarms are edited, WEATHER_CODE picks the
     * background style, and TITLE is the fallback heading when the temperature alarm has no name.
     */
    public static final String CHANNEL = "CHANNEL";
    public static final String WEATHER_CODE = "WEATHER_CODE";
    //标题
    public static final String TITLE = "title";
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.main_layout)
    RelativeLayout mainLayout;
    @BindView(R.id.second_main_layout)
    LinearLayout secondMainLayout;
    @BindView(R.id.temp_max_loop_view)
    LoopView tempMaxLoopView;
    @BindView(R.id.temp_min_loop_view)
    LoopView tempMinLoopView;
    @BindView(R.id.temp_max_unit)
    LoopView tempMaxUnit;
    @BindView(R.id.temp_min_unit)
    LoopView tempMinUnit;
    @BindView(R.id.max_temperature_ll)
    LinearLayout maxTemperatureLl;
    @BindView(R.id.min_temperature_ll)
    LinearLayout minTemperatureLl;
    @BindView(R.id.temperature_swich_btn)
    SwitchButton temperatureSwichBtn;

    @BindView(R.id.humidity_max_loop_view)
    LoopView humidityMaxLoopView;//湿度最大值
    @BindView(R.id.humidity_min_loop_view)
    LoopView humidityMinLoopView;//湿度最小值
    @BindView(R.id.humidity_max_unit)
    LoopView humidityMaxUnit;
    @BindView(R.id.humidity_min_unit)
    LoopView humidityMinUnit;
    @BindView(R.id.max_humidity_ll)
    LinearLayout maxHumidityLl;
    @BindView(R.id.min_humidity_ll)
    LinearLayout minHumidityLl;
    @BindView(R.id.humidity_swich_btn)
    SwitchButton humiditySwichBtn;
    @BindView(R.id.titlebar_subtitle)
    TextView tvTitleSub;
    @BindView(R.id.close)
    ImageView close;
    @BindView(R.id.sumbit)
    ImageView sumbit;
    @BindView(R.id.airvolume_max_loop_view)
    LoopView airvolumeMaxLoopView;//风速最大值
    @BindView(R.id.airvolume_min_loop_view)
    LoopView airvolumeMinLoopView;//风速最小值
    @BindView(R.id.airvolume_max_unit)
    LoopView airvolumeMaxUnit;
    @BindView(R.id.airvolume_min_unit)
    LoopView airvolumeMinUnit;
    @BindView(R.id.max_airvolume_ll)
    LinearLayout maxAirvolumeLl;
    @BindView(R.id.min_airvolume_ll)
    LinearLayout minAirvolumeLl;
    @BindView(R.id.airvolume_swich_btn)
    SwitchButton airvolumeSwichBtn;
    @BindView(R.id.title_bar)
    LinearLayout tbCommon;
    @BindView(R.id.temperature_lable)
    TextView temperatureLable;
    @BindView(R.id.max_temperature_title)
    TextView maxTemperatureTitle;
    @BindView(R.id.min_temperature_title)
    TextView minTemperatureTitle;
    @BindView(R.id.max_humidity_title)
    TextView maxHumidityTitle;
    @BindView(R.id.min_humidity_title)
    TextView minHumidityTitle;
    @BindView(R.id.humidity_lable)
    TextView humidityLable;
    @BindView(R.id.max_airvolume_title)
    TextView maxAirvolumeTitle;
    @BindView(R.id.min_airvolume_title)
    TextView minAirvolumeTitle;
    @BindView(R.id.airvolume_lable)
    TextView airvolumeLable;
    @BindView(R.id.view2)
    View view2;
    @BindView(R.id.remind_air_ll)
    LinearLayout remindAirLl;
    @BindView(R.id.remind_rain_ll)
    LinearLayout remindRainLl;
    @BindView(R.id.max_rainvolume_ll)
    LinearLayout maxRainvolumeLl;
    @BindView(R.id.rainvolume_swich_btn)
    SwitchButton rainvolumeSwichBtn;
    @BindView(R.id.rainvolume_lable)
    TextView rainVolumeLable;
    @BindView(R.id.min_rainvolume_title)
    TextView minRainvolumeTitle;
    @BindView(R.id.max_rainvolume_title)
    TextView maxRainvolumeTitle;
    @BindView(R.id.rainvolume_max_unit)
    LoopView rainvolumeMaxUnit;
    @BindView(R.id.rainvolume_min_unit)
    LoopView rainvolumeMinUnit;
    @BindView(R.id.rainvolume_max_loop_view)
    LoopView rainvolumeMaxLoopView;
    @BindView(R.id.rainvolume_min_loop_view)
    LoopView rainvolumeMinLoopView;
    @BindView(R.id.min_rainvolume_ll)
    LinearLayout minRainvolumeLl;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    @BindView(R.id.view3)
    View view3;
    /**
     * Picker item strings, rebuilt by each init method. The min and max wheels of a measure share
     * one list, and submit parses the string at the chosen index. They stay null until the first
     * init runs, which makes submit return early.
     */
    private ArrayList<String> tempNormalList;
    private ArrayList<String> humidityNormalList;
    private ArrayList<String> airvolumeNormalList;
    private ArrayList<String> rainvolumeNormalList;

    /**
     * A value of 9999 gives a white background with the title bar, black wheel text and darker
     * labels. Any other code uses the HomeUtil background with the plain title.
     */
    private int weatherCode;
    /**
     * Alarms of the current channel, one per measure. Each is taken from the loaded list or
     * created with defaults in its init method, and submit writes the chosen values into it.
     */
    private DeviceAlarm deviceTempAlarm;
    private DeviceAlarm deviceHumidityAlarm;

    private DeviceAlarm deviceAirVolumeAlarm;
    private DeviceAlarm deviceRainVolumeAlarm;
    /**
     * Holds the loaded list until submit clears it and refills it with only the four alarms of
     * this channel. getAlarm returns this same object.
     */
    private List<DeviceAlarm> deviceAlarmList;

    /**
     * Channel number from the intent, 0 when absent. Only entries whose channel equals it are
     * read, and 99 also shows the wind and rain sections.
     */
    private int current;

    /**
     * Wheel positions, set from stored values by the init methods and updated by the wheel
     * listeners. Submit reads these indices, not the wheels.
     */
    private int maxTemperatureIndex;
    private int minTemperatureIndex;

    private int maxHumidityIndex;
    private int minHumidityIndex;

    private int maxAirVolumeIndex;
    private int minAirVolumeIndex;

    private int maxRainVolumeIndex;
    private int minRainVolumeIndex;

    /**
     * List positions of the last temperature and humidity entries found for this channel.
     */
    private int tempIndex;
    private int humidIndex;


    /**
     * Parsed from the list strings at submit time, in the unit shown on screen.
     */
    private int maxTemperatureValue;
    private int minTemperatureValue;

    private int maxhumidityValue;
    private int minhumidityValue;

    private int maxAirVolumeValue;
    private int minAirVolumeValue;

    private float maxRainVolumeValue;
    private float minRainVolumeValue;

    private String titleStr;

    /**
     * True when the "TEMPERATURE_VALUE" setting (default true) selects the Celsius list. It is set
     * in initTemperature and passed to TemperatureUtils on submit, so submit relies on
     * initTemperature having run.
     */
    private Boolean isC;
    private Disposable disposable;
    /**
     * Lets the "NOT_DEVICE" handler in onCreate act only once per activity, so repeated events
     * show a single toast.
     */
    private boolean isLog = true;

    @Override
    protected int getActivityRId() {
        return R.layout.activity_remind;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields. It must run before any view is touched below, because those
        // fields are null until then.
        ButterKnife.bind(this);
        current = getIntent().getIntExtra(CHANNEL, 0);
        System.out.println("dbg check current:" + current);
        weatherCode = getIntent().getIntExtra(WEATHER_CODE, 0);
        // Both extras default to 0. For code 9999 the heading later goes to the title bar
        // subtitle; for any other code it goes to the plain title.
        if (weatherCode != 9999) {

            mainLayout.setBackgroundResource(HomeUtil.getBackGroundImage(weatherCode));
            tbCommon.setVisibility(View.GONE);
        } else {
            mainLayout.setBackgroundColor(Color.WHITE);
            // Clears the inner layout's background so the white set just above shows through.
            secondMainLayout.setBackgroundResource(0);
            title.setVisibility(View.GONE);
            tbCommon.setVisibility(View.VISIBLE);
        }
        // Starts empty so getAlarm has a list before any data arrives. refreshContentView or
        // readAlarmData replace it.
        deviceAlarmList = new ArrayList<>();
        initView();
        // Listens on RxBus for the "NOT_DEVICE" update. The first one hides the progress dialog
        // and toasts its error text, and later ones are ignored through isLog. Stream errors are
        // only printed, and onDestroy disposes the subscription.
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).subscribeOn(AndroidScheduler.mainThread())
                .subscribe(rxBusEvent -> {
                    if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData()) && isLog) {
                        isLog = false;
                        dismissLoadingViews();
                        Toast.makeText(RemindActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                    }
                }, throwable -> System.out.println("throwable.getMessage() = " + throwable.getMessage()));
    }

    @Override
    protected RemindPresenterImp createPresenter() {
        return new RemindPresenterImp(this);
    }


    private void initView() {

        // A stored "factory_url" of 0 hides the factory module row. Any other value shows it,
        // including the default -1 when the setting is unset.
        if (SharedPreUtils.getInt(this, "factory_url", -1) == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }

        // Channel 99 is the only one that shows the wind and rain sections with their dividers. On
        // other channels those sections stay hidden, yet submit still saves all four alarms.
        if (current == 99) {
            remindAirLl.setVisibility(View.VISIBLE);
            remindRainLl.setVisibility(View.VISIBLE);
            view2.setVisibility(View.VISIBLE);
            view3.setVisibility(View.VISIBLE);
        } else {
            remindAirLl.setVisibility(View.GONE);
            remindRainLl.setVisibility(View.GONE);
            view2.setVisibility(View.GONE);
            view3.setVisibility(View.GONE);
        }
        if (weatherCode == 9999) {
            // Context.getColor(int) exists from API 23 on, so older devices keep the layout's
            // label colours.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                title.setTextColor(getColor(R.color.font_4d));
                temperatureLable.setTextColor(getColor(R.color.font_4d));
                maxTemperatureTitle.setTextColor(getColor(R.color.font_4d));
                minTemperatureTitle.setTextColor(getColor(R.color.font_4d));
                humidityLable.setTextColor(getColor(R.color.font_4d));
                maxHumidityTitle.setTextColor(getColor(R.color.font_4d));
                minHumidityTitle.setTextColor(getColor(R.color.font_4d));
                if (current == 99) {
                    airvolumeLable.setTextColor(getColor(R.color.font_4d));
                    maxAirvolumeTitle.setTextColor(getColor(R.color.font_4d));
                    minAirvolumeTitle.setTextColor(getColor(R.color.font_4d));

                    rainVolumeLable.setTextColor(getColor(R.color.font_4d));
                    maxRainvolumeTitle.setTextColor(getColor(R.color.font_4d));
                    minRainvolumeTitle.setTextColor(getColor(R.color.font_4d));
                }
                sumbit.setColorFilter(getColor(R.color.font_4d));
                close.setColorFilter(getColor(R.color.font_4d));
            }
        }
        // Starts the load. The wheels are filled only when refreshContentView or readAlarmData
        // runs.
        mPresenter.requestData();

        titleStr = getIntent().getStringExtra(TITLE);

        // Each switch shows its measure's max row, sliding it in, when turned on, and hides that
        // row when turned off. The min row's visibility is not changed here.
        temperatureSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxTemperatureLl.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtil.moveToViewTopLocation();
                maxTemperatureLl.setAnimation(animation);
            } else {
                maxTemperatureLl.setVisibility(View.GONE);
            }
        });
        humiditySwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxHumidityLl.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtil.moveToViewTopLocation();
                maxHumidityLl.setAnimation(animation);
            } else {
                maxHumidityLl.setVisibility(View.GONE);
            }
        });
        airvolumeSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxAirvolumeLl.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtil.moveToViewTopLocation();
                maxAirvolumeLl.setAnimation(animation);
            } else {
                maxAirvolumeLl.setVisibility(View.GONE);
            }
        });
        rainvolumeSwichBtn.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                maxRainvolumeLl.setVisibility(View.VISIBLE);
                Animation animation = AnimationUtil.moveToViewTopLocation();
                maxRainvolumeLl.setAnimation(animation);
            } else {
                maxRainvolumeLl.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Restores alarms from the JSON list saved under "alarm_info" instead of asking the presenter.
     * Entries of this channel are sorted by type: 0 or 1 is temperature, 2 humidity, 3 wind and 4
     * rain. Each switch follows its alarmMode, and enabled sections show their max row. Then all
     * four init methods run. An empty or missing string falls back to requestData.
     */
    private void readAlarmData() {
        Gson gson = new Gson();
        String AlarmStr = SharedPreUtils.getString(this, "alarm_info");
        System.out.println("dbg check 获取本地配置信息:" + AlarmStr);
        if (!TextUtils.isEmpty(AlarmStr)) {
            Type listType = new TypeToken<List<DeviceAlarm>>() {
            }.getType();
            deviceAlarmList = gson.fromJson(AlarmStr, listType);
            // A later entry of the same type and channel replaces an earlier one, so the last
            // match wins.
            for (int i = 0; i < deviceAlarmList.size(); i++) {
                if (deviceAlarmList.get(i).getChannel() == current) {
                    if (deviceAlarmList.get(i).getType() == 0
                            || deviceAlarmList.get(i).getType() == 1) {
                        deviceTempAlarm = deviceAlarmList.get(i);
                        tempIndex = i;
                        System.out.println("dbg check readAlarmData getAlarmMode:" + deviceAlarmList.get(i).getAlarmMode());
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            System.out.println("dbg check true readAlarmData");
                            temperatureSwichBtn.setChecked(true);
                            maxTemperatureLl.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtil.moveToViewTopLocation();
                            maxTemperatureLl.setAnimation(animation);
                        } else {
                            System.out.println("dbg check false readAlarmData");
                            temperatureSwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 2) {
                        deviceHumidityAlarm = deviceAlarmList.get(i);
                        humidIndex = i;
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            humiditySwichBtn.setChecked(true);
                            maxHumidityLl.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtil.moveToViewTopLocation();
                            maxHumidityLl.setAnimation(animation);
                        } else {
                            humiditySwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 3) {
                        deviceAirVolumeAlarm = deviceAlarmList.get(i);
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            airvolumeSwichBtn.setChecked(true);
                            maxAirvolumeLl.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtil.moveToViewTopLocation();
                            maxAirvolumeLl.setAnimation(animation);
                        } else {
                            airvolumeSwichBtn.setChecked(false);
                        }
                    } else if (deviceAlarmList.get(i).getType() == 4) {
                        deviceRainVolumeAlarm = deviceAlarmList.get(i);
                        if (deviceAlarmList.get(i).getAlarmMode() != 0) {
                            rainvolumeSwichBtn.setChecked(true);
                            maxRainvolumeLl.setVisibility(View.VISIBLE);
                            Animation animation = AnimationUtil.moveToViewTopLocation();
                            maxRainvolumeLl.setAnimation(animation);
                        } else {
                            rainvolumeSwichBtn.setChecked(false);
                        }
                    }
                }
            }
            initTemperature();
            initHumidity();
            initAirVolume();
            initRainVolume();
        } else {
            System.out.println("dbg check ALARM_INFO is NULL 去 requestData");
            mPresenter.requestData();
        }
    }

    /**
     * 温度参数配置
     */
    private void initTemperature() {
        // Builds the list from minNumber up to, but not including, maxNumber. Celsius gives -19 to
        // 59 (79 items) and Fahrenheit gives -2 to 138 (141 items). Both wheels share the list.
        tempNormalList = new ArrayList<>();
        int maxNumber = 60;
        int minNumber = -19;
        ArrayList<String> tempUnitItems = new ArrayList<>();
        // The unit is read on every call, so a changed setting takes effect on the next refresh.
        // The single unit item fills both unit wheels.
        isC = SharedPreUtils.getBoolean(RemindActivity.this, "TEMPERATURE_VALUE", true);
        if (isC) {
            maxNumber = 60;
            minNumber = -19;
            tempUnitItems.add(getString(R.string.centigrade));
            settingUnit(tempMaxUnit, tempUnitItems);
            settingUnit(tempMinUnit, tempUnitItems);
        } else {
            maxNumber = 139;
            minNumber = -2;
            tempUnitItems.add(getString(R.string.Fahrenheit));
            settingUnit(tempMaxUnit, tempUnitItems);
            settingUnit(tempMinUnit, tempUnitItems);
        }
        for (int i = minNumber; i < maxNumber; i++) {
            tempNormalList.add(String.valueOf(i));
        }
        // With no alarm loaded for this channel, a new one gets the channel and the defaults from
        // HomeUtil.setDefault. Its values then position the wheels.
        if (deviceTempAlarm == null) {
            deviceTempAlarm = new DeviceAlarm();
            deviceTempAlarm.setChannel(current);
            HomeUtil.setDefault(deviceTempAlarm, 2, this);
        }
        // The heading is the alarm's name when present, otherwise the intent's TITLE.
        if (TextUtils.isEmpty(deviceTempAlarm.getName())) {
            if (weatherCode != 9999) {
                title.setText(titleStr);
            } else {
                tvTitleSub.setText(titleStr);
            }
        } else {
            if (weatherCode != 9999) {
                title.setText(deviceTempAlarm.getName());
            } else {
                tvTitleSub.setText(deviceTempAlarm.getName());
            }
        }
        // The stored high value is converted by TemperatureUtils for the current unit, truncated
        // to an int and looked up as text. A value not in the list gives -1, and the wheel falls
        // back to index 0, which is -19 in Celsius.
        String indexStr = String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceTempAlarm.getAlarmHighVal(), isC));
        maxTemperatureIndex = tempNormalList.indexOf(indexStr);
        if (maxTemperatureIndex < 0) maxTemperatureIndex = 0;
        //温度最大值
        settingLoopView(tempMaxLoopView, tempNormalList, maxTemperatureIndex);
        // Only the index is kept; submit reads the value from tempNormalList.
        tempMaxLoopView.setListener(index -> {
            maxTemperatureIndex = index;
        });
        indexStr = String.valueOf((int) TemperatureUtils.getTemperatureValue(deviceTempAlarm.getAlarmLowVal(), isC));
        minTemperatureIndex = tempNormalList.indexOf(indexStr);
        if (minTemperatureIndex < 0) minTemperatureIndex = 0;

        //温度最小值
        settingLoopView(tempMinLoopView, tempNormalList, minTemperatureIndex);
        tempMinLoopView.setListener(index -> {

            minTemperatureIndex = index;
        });
    }


    /**
     * 湿度参数配置
     */
    private void initHumidity() {
        // Humidity runs from 1 to 99 percent (99 items). A stored value outside that range selects
        // index 0, which is 1%.
        humidityNormalList = new ArrayList<>();
        ArrayList<String> humidityUnitItems = new ArrayList<>();
        for (int i = 1; i < 100; i++) {
            humidityNormalList.add(String.valueOf(i));
        }
        humidityUnitItems.add("%");
        settingUnit(humidityMaxUnit, humidityUnitItems);
        settingUnit(humidityMinUnit, humidityUnitItems);
        if (deviceHumidityAlarm == null) {
            deviceHumidityAlarm = new DeviceAlarm();
            deviceHumidityAlarm.setChannel(current);
            HomeUtil.setDefault(deviceHumidityAlarm, 2, this);
        }
        // Stored humidity is already a percentage, so it is only truncated: 45.7 becomes "45".
        String indexStr = String.valueOf((int) deviceHumidityAlarm.getAlarmHighVal());
        maxHumidityIndex = humidityNormalList.indexOf(indexStr);
        if (maxHumidityIndex < 0) maxHumidityIndex = 0;
        //湿度最大值
        settingLoopView(humidityMaxLoopView, humidityNormalList, maxHumidityIndex);
        humidityMaxLoopView.setListener(index -> {
            maxHumidityIndex = index;
        });
        indexStr = String.valueOf((int) deviceHumidityAlarm.getAlarmLowVal());
        minHumidityIndex = humidityNormalList.indexOf(indexStr);
        if (minHumidityIndex < 0) minHumidityIndex = 0;
        //湿度最小值
        settingLoopView(humidityMinLoopView, humidityNormalList, minHumidityIndex);
        humidityMinLoopView.setListener(index -> {
            minHumidityIndex = index;
        });
    }

    /**
     * 风速参数配置
     */
    private void initAirVolume() {
        // Wind runs from 0 to 180 (181 items) in the unit shown. The "wind speed" setting, default
        // true, picks km/h; otherwise the unit is mph.
        airvolumeNormalList = new ArrayList<>();
        ArrayList<String> airvolumeUnitItems = new ArrayList<>();
        if (SharedPreUtils.getBoolean(RemindActivity.this, "wind speed", true)) {

            airvolumeUnitItems.add("km/h");
        } else {
            airvolumeUnitItems.add("mph");
        }

        settingUnit(airvolumeMaxUnit, airvolumeUnitItems);
        settingUnit(airvolumeMinUnit, airvolumeUnitItems);
        for (int i = 0; i < 181; i++) {
            airvolumeNormalList.add(String.valueOf(i));
        }
        if (deviceAirVolumeAlarm == null) {
            deviceAirVolumeAlarm = new DeviceAlarm();
            deviceAirVolumeAlarm.setChannel(current);
            HomeUtil.setDefault(deviceAirVolumeAlarm, 3, this);
        }
        String indexStr;
        // Stored values are km/h. For mph they are divided by 1.6 and truncated: 100 km/h gives
        // 62.5, and the wheel shows "62".
        if (SharedPreUtils.getBoolean(RemindActivity.this, "wind speed", true)) {
            indexStr = String.valueOf((int) deviceAirVolumeAlarm.getAlarmHighVal());
        } else {
            double value = deviceAirVolumeAlarm.getAlarmHighVal();
            double result = value / 1.6;
            indexStr = String.valueOf((int) result);
        }
        maxAirVolumeIndex = airvolumeNormalList.indexOf(indexStr);
        if (maxAirVolumeIndex < 0) maxAirVolumeIndex = 0;
        //风速最大值
        settingLoopView(airvolumeMaxLoopView, airvolumeNormalList, maxAirVolumeIndex);
        airvolumeMaxLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                maxAirVolumeIndex = index;
            }
        });
        // The low value goes through the same unit handling; a stored 0 always lands on index 0.
        if (SharedPreUtils.getBoolean(RemindActivity.this, "wind speed", true)) {
            indexStr = String.valueOf((int) deviceAirVolumeAlarm.getAlarmLowVal());
        } else {
            double value = deviceAirVolumeAlarm.getAlarmLowVal();
            double result = value / 1.6;
            indexStr = String.valueOf((int) result);
        }
        minAirVolumeIndex = airvolumeNormalList.indexOf(indexStr);
        if (minAirVolumeIndex < 0) minAirVolumeIndex = 0;
        //风速最小值
        settingLoopView(airvolumeMinLoopView, airvolumeNormalList, minAirVolumeIndex);
        airvolumeMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minAirVolumeIndex = index;
            }
        });
    }

    private void initRainVolume() {
        // When the "rain volume" setting equals the mm/h string, rain uses whole millimetres from
        // 1 to 500. Otherwise it uses inches from 0.0 to 2.0 in steps of 0.01 (201 items).
        rainvolumeNormalList = new ArrayList<>();
        ArrayList<String> rainvolumeUnitItems = new ArrayList<>();
        if (getString(R.string.mmh).equals(SharedPreUtils.getString(RemindActivity.this, "rain volume"))) {
			rainvolumeUnitItems.add(getString(R.string.mmh));
            for (int i = 1; i < 501; i++) {
                rainvolumeNormalList.add(String.valueOf(i));
            }
        } else {
			rainvolumeUnitItems.add(getString(R.string.inchh));
            for (int i = 0; i < 201; i++) {
                // Each step is i / 100 as a double, so i = 5 adds "0.05" and i = 100 adds "1.0".
                double value = (i * 1.0) / 100.0;
                rainvolumeNormalList.add(String.valueOf(value));
            }
        }

        settingUnit(rainvolumeMaxUnit, rainvolumeUnitItems);
        settingUnit(rainvolumeMinUnit, rainvolumeUnitItems);

        // With no rain alarm loaded, a new one is created for this channel and filled by
        // HomeUtil.setDefault with type 4.
        if (deviceRainVolumeAlarm == null) {
            deviceRainVolumeAlarm = new DeviceAlarm();
            deviceRainVolumeAlarm.setChannel(current);
            HomeUtil.setDefault(deviceRainVolumeAlarm, 4, this);
        }
        String indexStr;
        if (getString(R.string.mmh).equals(SharedPreUtils.getString(RemindActivity.this, "rain volume"))) {
            // The stored value is multiplied by 25.4 and rounded to match the 1 to 500 mm list:
            // 0.5 gives 12.7, shown as "13".
            indexStr = String.valueOf(Math.round(deviceRainVolumeAlarm.getAlarmHighVal() * 25.4));
        } else {
            // In inches the stored float is used as text directly. It is found only when its
            // string matches a list entry such as "0.5".
            indexStr = String.valueOf((deviceRainVolumeAlarm.getAlarmHighVal()));
        }
        maxRainVolumeIndex = rainvolumeNormalList.indexOf(indexStr);
        if (maxRainVolumeIndex < 0) maxRainVolumeIndex = 0;

        // 降雨量最大值
        settingLoopView(rainvolumeMaxLoopView, rainvolumeNormalList, maxRainVolumeIndex);
        rainvolumeMaxLoopView.setListener(index -> maxRainVolumeIndex = index);

        if (getString(R.string.mmh).equals(SharedPreUtils.getString(RemindActivity.this, "rain volume"))) {
            // The low value is multiplied by 25.4 and truncated by the int cast: 0.5 gives 12.7,
            // shown as "12".
            indexStr = String.valueOf((int) (deviceRainVolumeAlarm.getAlarmLowVal() * 25.4));
        } else {
            indexStr = String.valueOf((deviceRainVolumeAlarm.getAlarmLowVal()));
        }
        minRainVolumeIndex = rainvolumeNormalList.indexOf(indexStr);
        if (minRainVolumeIndex < 0) minRainVolumeIndex = 0;

        // 降雨量最小值
        settingLoopView(rainvolumeMinLoopView, rainvolumeNormalList, minRainVolumeIndex);
        rainvolumeMinLoopView.setListener(new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                minRainVolumeIndex = index;
            }
        });
    }


    /**
     * @param loopView     控件
     * @param loopList     数据
     * @param currentIndex 默认选中
     */
    public void settingLoopView(LoopView loopView, List<String> loopList, int currentIndex) {
        // Black centre and outer text keeps the wheel readable on the white background set for
        // code 9999. Other backgrounds keep the wheel's own colours.
        if (weatherCode == 9999) {
            loopView.setCenterTextColor(Color.BLACK);
            loopView.setOuterTextColor(Color.BLACK);
        }
        loopView.setTextSize(12);// 设置文字大小
        loopView.setItems(loopList);
        // The position is set after the items so the index refers to the new list. Five rows show
        // at once, and the wheel stops at both ends.
        loopView.setCurrentPosition(currentIndex);
        loopView.setItemsVisibleCount(5);
        loopView.setNotLoop(); // 不循环
    }

    /**
     * Styles the single-item unit wheels: smaller text, two visible rows, no looping, and the
     * first item selected.
     */
    public void settingUnit(LoopView loopView, List<String> loopList) {
        if (weatherCode == 9999) {
            loopView.setCenterTextColor(Color.BLACK);
            loopView.setOuterTextColor(Color.BLACK);
        }
        loopView.setTextSize(9);
        loopView.setItems(loopList);
        loopView.setItemsVisibleCount(2);
        loopView.setNotLoop(); // 不循环
        loopView.setCurrentPosition(0);
    }
    /**
     * Progress and message callbacks for the presenter. showErrorViews ignores the code, shows msg
     * as a toast, and catches anything thrown while showing it.
     */
    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int code, String msg) {
        try {
            ToastUtil.show(msg, RemindActivity.this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Receives the loaded alarms and adopts the list as deviceAlarmList. For this channel's
     * entries it keeps the last alarm of each type and sets each switch from alarmMode, where
     * non-zero is on. Unlike readAlarmData, it does not show the max rows itself. The four init
     * methods then rebuild every wheel from stored values, so a second call discards unsaved wheel
     * choices.
     */
    @Override
    public void refreshContentView(int code, List<DeviceAlarm> list) {
        System.out.println("dbg check refreshContentView ----");
        deviceAlarmList = list;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getChannel() == current) {
                if (list.get(i).getType() == 0
                        || list.get(i).getType() == 1) {
                    deviceTempAlarm = list.get(i);
                    tempIndex = i;
                    if (list.get(i).getAlarmMode() != 0) {
                        temperatureSwichBtn.setChecked(true);
                        System.out.println("dbg check true refreshContentView");
                    } else {
                        temperatureSwichBtn.setChecked(false);
                        System.out.println("dbg check false refreshContentView");
                    }
                }
                // These are separate ifs, not readAlarmData's else-if chain. Each entry has only
                // one type, so at most one branch runs.
                if (list.get(i).getType() == 2) {
                    deviceHumidityAlarm = list.get(i);
                    humidIndex = i;
                    if (list.get(i).getAlarmMode() != 0) {
                        humiditySwichBtn.setChecked(true);
                    } else {
                        humiditySwichBtn.setChecked(false);
                    }
                }
                if (list.get(i).getType() == 3) {
                    deviceAirVolumeAlarm = list.get(i);
                    if (list.get(i).getAlarmMode() != 0) {
                        airvolumeSwichBtn.setChecked(true);
                    } else {
                        airvolumeSwichBtn.setChecked(false);
                    }
                }
                if (list.get(i).getType() == 4) {
                    deviceRainVolumeAlarm = list.get(i);
                    if (list.get(i).getAlarmMode() != 0) {
                        rainvolumeSwichBtn.setChecked(true);
                    } else {
                        rainvolumeSwichBtn.setChecked(false);
                    }
                }
            }
        }
        initTemperature();
        initHumidity();
        initAirVolume();
        initRainVolume();

    }

    @Override
    public void showToastMessage(int resId) {
        ToastUtil.show(getString(resId), RemindActivity.this);
    }

    /**
     * Returns the field itself. After a submit it holds exactly the four alarms of this channel.
     */
    @Override
    public List<DeviceAlarm> getAlarm() {
        return deviceAlarmList;
    }

    /**
     * Leaves the screen first, then shows the toast using the activity context.
     */
    @Override
    public void settingSuccess() {
        onBackPressed();
        showToastMessage(R.string.setting_successed);
    }

    /**
     * Close discards the wheel choices. Submit handles temperature, humidity, wind and rain in
     * that order. A null list stops it before anything is posted, and a failed range check shows a
     * toast and returns, also without posting.
     */
    @OnClick({R.id.close, R.id.sumbit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                finish();
                break;
            case R.id.sumbit:
                if (deviceTempAlarm == null) {
                    deviceTempAlarm = new DeviceAlarm();
                    deviceTempAlarm.setChannel(current);
                }
                if (tempNormalList == null) {
                    return;
                }
                // Values come from the list strings at the saved indices and are converted back by
                // TemperatureUtils. They are written to the alarm before the range check, so a
                // rejected submit leaves them on the object but unsent.
                maxTemperatureValue = Integer.valueOf(tempNormalList.get(maxTemperatureIndex));
                deviceTempAlarm.setAlarmHighVal(TemperatureUtils.putTemperatureValue(maxTemperatureValue, isC));
                minTemperatureValue = Integer.valueOf(tempNormalList.get(minTemperatureIndex));
                deviceTempAlarm.setAlarmLowVal(TemperatureUtils.putTemperatureValue(minTemperatureValue, isC));
                // Equal values fail too: min 25 and max 25 with the switch on shows the error.
                // With the switch off, any pair is accepted.
                if (minTemperatureValue >= maxTemperatureValue && temperatureSwichBtn.isChecked()) {
                    ToastUtil.show(getString(R.string.temperature_setting_error), getApplicationContext());
                    return;
                }
                // Mode 3 marks an enabled temperature or humidity alarm and 0 a disabled one. Wind
                // and rain use 1 when enabled.
                if (temperatureSwichBtn.isChecked()) {
                    deviceTempAlarm.setAlarmMode(3);
                } else {
                    deviceTempAlarm.setAlarmMode(0);
                }

                if (deviceHumidityAlarm == null) {
                    deviceHumidityAlarm = new DeviceAlarm();
                    deviceHumidityAlarm.setChannel(current);
                }
                if (humidityNormalList == null) {
                    return;
                }
                // Humidity values are written to the alarm only after they pass the check, as
                // plain percentages.
                maxhumidityValue = Integer.valueOf(humidityNormalList.get(maxHumidityIndex));
                minhumidityValue = Integer.valueOf(humidityNormalList.get(minHumidityIndex));
                if (minhumidityValue >= maxhumidityValue && humiditySwichBtn.isChecked()) {
                    ToastUtil.show(getString(R.string.huimidity_setting_error), RemindActivity.this);
                    return;
                } else {
                    deviceHumidityAlarm.setAlarmHighVal(maxhumidityValue);
                    deviceHumidityAlarm.setAlarmLowVal(minhumidityValue);
                }
                if (humiditySwichBtn.isChecked()) {
                    deviceHumidityAlarm.setAlarmMode(3);
                } else {
                    deviceHumidityAlarm.setAlarmMode(0);
                }
                if (deviceAirVolumeAlarm == null) {
                    deviceAirVolumeAlarm = new DeviceAlarm();
                    deviceAirVolumeAlarm.setChannel(current);
                }
                if (airvolumeNormalList == null) {
                    return;
                }
                maxAirVolumeValue = Integer.valueOf(airvolumeNormalList.get(maxAirVolumeIndex));
                // An mph pick is stored in km/h, rounded up so that it reads back as the same mph.
                deviceAirVolumeAlarm.setAlarmHighVal(SharedPreUtils.getBoolean(RemindActivity.this, "wind speed", true)
                        ? maxAirVolumeValue : (float) Math.ceil(maxAirVolumeValue * 1.6));
                // Wind has only a high threshold on this screen; the low value is saved as 0.
                deviceAirVolumeAlarm.setAlarmLowVal(0);
                if (airvolumeSwichBtn.isChecked()) {
                    deviceAirVolumeAlarm.setAlarmMode(1);
                } else {
                    deviceAirVolumeAlarm.setAlarmMode(0);
                }

                if (deviceRainVolumeAlarm == null) {
                    deviceRainVolumeAlarm = new DeviceAlarm();
                    deviceRainVolumeAlarm.setChannel(current);
                }
                if (rainvolumeNormalList == null) {
                    return;
                }
                // Inch strings such as "0.05" and whole mm strings both parse as floats. The rain
                // low value is saved as 0.
                maxRainVolumeValue = Float.valueOf(rainvolumeNormalList.get(maxRainVolumeIndex));

                minRainVolumeValue = 0;
                // mm 单位下换算为英寸保存
                if (getString(R.string.mmh).equals(SharedPreUtils.getString(RemindActivity.this, "rain volume"))) {
                    // Example: 13 mm gives 13 / 25.4 = 0.5118, rounded half up to two decimals and
                    // saved as 0.51.
                    BigDecimal bigDecimal = new BigDecimal(maxRainVolumeValue / 25.4);
                    float value = bigDecimal.setScale(2, RoundingMode.HALF_UP).floatValue();
                    deviceRainVolumeAlarm.setAlarmHighVal(value);
                } else {
                    deviceRainVolumeAlarm.setAlarmHighVal(maxRainVolumeValue);
                }
                deviceRainVolumeAlarm.setAlarmLowVal(minRainVolumeValue);
                if (rainvolumeSwichBtn.isChecked()) {
                    deviceRainVolumeAlarm.setAlarmMode(1);
                } else {
                    deviceRainVolumeAlarm.setAlarmMode(0);
                }
                // The list is emptied and refilled with just this channel's four alarms, in the
                // order temperature, humidity, wind, rain. Temperature is saved as type 1 even if
                // it was loaded as type 0. settingAlarmPost is called only after this, so getAlarm
                // returns the rebuilt list.
                deviceAlarmList.clear();
                deviceTempAlarm.setType(1);
                deviceHumidityAlarm.setType(2);
                deviceAirVolumeAlarm.setType(3);
                deviceRainVolumeAlarm.setType(4);
                deviceAlarmList.add(deviceTempAlarm);
                deviceAlarmList.add(deviceHumidityAlarm);
                deviceAlarmList.add(deviceAirVolumeAlarm);
                deviceAlarmList.add(deviceRainVolumeAlarm);
                mPresenter.settingAlarmPost();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops the RxBus handler from toasting on a destroyed activity. Setting the
        // field to null makes a repeated call do nothing.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }
}
