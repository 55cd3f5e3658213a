/*
 * Shows the bound weather device's settings screen: its MAC, location city and the display names
 * of the master unit, three channels and the outdoor sensor, and lets the user rename each slot,
 * pick a location on a map or open per-channel reminder settings. Names are first read from a JSON
 * list cached in SharedPreferences under "device_name"; when that cache is empty, the presenter's
 * requestData fetches them and the result comes back through refreshContentView. Each of
 * refreshContentView and onAgree rewrites the cache, and every name update is also mirrored into
 * the database by insertVaule. Views must be bound in onCreate before initView reads them, and
 * onResume re-reads the location city.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseApplication;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.DeviceAlarm;
import com.meldavia.weather.bean.DeviceLocation;
import com.meldavia.weather.bean.DeviceName;
import com.meldavia.weather.bean.MyDeviceName;
import com.meldavia.weather.bean.RxBusEvent;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.RemindEvent;
import com.meldavia.weather.presenter.RemindPresenterImp;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.PrintListUtil;
import com.meldavia.weather.widget.HuimidityPopWindow;
import com.meldavia.weather.widget.NameInputPopWindow;
import com.meldavia.weather.widget.TemperaturePopWindow;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MineDeviceActivity extends MvpBaseActivity<RemindEvent.RemindView, RemindPresenterImp> implements RemindEvent.RemindView, NameInputPopWindow.OnCheckClickListener {
    @BindView(R.id.alias_lable)
    TextView aliasLable;
    @BindView(R.id.ch1_value)
    TextView ch1Value;
    @BindView(R.id.ch3_lable)
    TextView ch3Lable;
    @BindView(R.id.ch3_value)
    TextView ch3Value;
    @BindView(R.id.ch2_lable)
    TextView ch2Lable;
    @BindView(R.id.ch2_value)
    TextView ch2Value;

    @BindView(R.id.device_location_lable)
    TextView deviceLocationLable;
    @BindView(R.id.location_value)
    TextView locationValue;
    @BindView(R.id.location_enter_iv)
    ImageView locationEnterIv;
    @BindView(R.id.device_location_rl)
    RelativeLayout deviceLocationRl;
    @BindView(R.id.alias_value)
    TextView aliasValue;
    @BindView(R.id.device_mac_value)
    TextView deviceMacValue;
    @BindView(2131231580)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.scrollView)
    NestedScrollView scrollView;

    /**
     * One temperature and one humidity alarm object per slot 0 to 3; onCreate fills each with
     * defaults from HomeUtil, passing 1 for the temperature set and 2 for the humidity set.
     */
    private DeviceAlarm masterTempDeviceAlarm =new DeviceAlarm(0);
    private DeviceAlarm ch1TempDeviceAlarm =new DeviceAlarm(1);
    private DeviceAlarm ch2TempDeviceAlarm =new DeviceAlarm(2);
    private DeviceAlarm ch3TempDeviceAlarm =new DeviceAlarm(3);
    private DeviceAlarm masterHumidityDeviceAlarm =new DeviceAlarm(0);
    private DeviceAlarm ch1HumidityDeviceAlarm =new DeviceAlarm(1);
    private DeviceAlarm ch2HumidityDeviceAlarm =new DeviceAlarm(2);
    private DeviceAlarm ch3HumidityDeviceAlarm =new DeviceAlarm(3);

    private TemperaturePopWindow temperaturePopWindow;
    private HuimidityPopWindow huimidityPopWindow;

    private NameInputPopWindow nameInputPopWindow;
    private List<DeviceAlarm> deviceAlarmList;
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.outdoor_value)
    TextView outdoorValue;
    @BindView(R.id.ll_outdoor)
    LinearLayout outdoorLl;
    @BindView(R.id.device_mac_lable)
    TextView deviceMacLable;
    @BindView(R.id.device_mac_rl)
    RelativeLayout deviceMacRl;

    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;

    private Disposable disposable;
    private boolean isLog = true;//防止弹出多个Toast

    /**
     * Slot numbers: 0 to 3 match the channel values handled in refreshContentView, and 4 is the
     * index used for the outdoor name in the popup and the cached name list.
     */
    public static final int MASTER = 0;
    public static final int CH1 = 1;
    public static final int CH2 = 2;
    public static final int CH3 = 3;
    public static final int OUTDOOR = 4;
    /**
     * Channel and title come from the launching intent and are only forwarded by the master alarm
     * row; channel is -1 when the extra is absent.
     */
    private int channel;
    private String title;
    private String mainMac;
    private int weatherCode;
    private DeviceLocation deviceLocation;
    /**
     * Shared Gson instance used to decode and encode the cached List<MyDeviceName>.
     */
    private Gson gson = new Gson();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must run before initView, which reads and writes the bound views.
        ButterKnife.bind(this);
        title = getIntent().getStringExtra("title");
        weatherCode = getIntent().getIntExtra("WEATHER_CODE",-1);
        channel = getIntent().getIntExtra("CHANNEL",-1);
        mainMac = getIntent().getStringExtra("main_mac_device");
        HomeUtil.setDefault(masterTempDeviceAlarm,1,this);
        HomeUtil.setDefault(ch1TempDeviceAlarm,1,this);
        HomeUtil.setDefault(ch2TempDeviceAlarm,1,this);
        HomeUtil.setDefault(ch3TempDeviceAlarm,1,this);
        HomeUtil.setDefault(masterHumidityDeviceAlarm,2,this);
        HomeUtil.setDefault(ch1HumidityDeviceAlarm,2,this);
        HomeUtil.setDefault(ch2HumidityDeviceAlarm,2,this);
        HomeUtil.setDefault(ch3HumidityDeviceAlarm,2,this);
        initView();
        // The subscription is kept so onDestroy can dispose it.
        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).subscribeOn(AndroidScheduler.mainThread()).subscribe(new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only the first NOT_DEVICE event is handled: isLog is cleared, the progress
                // dialog is hidden and the event's error text is toasted; every later event is
                // ignored for the life of this activity instance.
                if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData()) && isLog) {
                  isLog = false;
                  dismissLoadingViews();
                  Toast.makeText(MineDeviceActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    protected RemindPresenterImp createPresenter() {
        return new RemindPresenterImp(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        initCity();
    }

    /**
     * Reads the stored location; with none stored the row is blanked. Called from initView and
     * again from onResume, so the city chosen in MapActivity shows on return.
     */
    public void initCity(){
        deviceLocation = DaoHadle.getDeviceLocation();
        if (deviceLocation == null) {
            locationValue.setText("");
        }else{
            locationValue.setText(deviceLocation.getCity());
        }
    }

    private void initView() {
        // Only a stored value of 0 hides the factory module; a missing key (-1) or any other value
        // shows it.
        int urlId = SharedPreUtils.getInt(this, "factory_url", -1);
        if (urlId == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        initCity();
        titleSub.setText(getString(R.string.mine_device));
        setting.setVisibility(View.VISIBLE);
        setting.setText(getString(R.string.relocation));
        String macAddress = SharedPreUtils.getString(this,"mac_device");
        deviceMacValue.setText(TextUtils.isEmpty(macAddress)?"":macAddress);
        // The outdoor row is shown only when bind_serial differs from 1, which is also the default
        // when the key is absent.
        int serial = SharedPreUtils.getInt(this, "bind_serial", 1);
        outdoorLl.setVisibility(serial != 1 ? View.VISIBLE : View.GONE);
        String nameString  = SharedPreUtils.getString(this,"device_name","");
        // With no cached names the presenter is asked for them and the rows fill later in
        // refreshContentView; otherwise the cache is decoded directly.
        if (TextUtils.isEmpty(nameString)){
            mPresenter.requestData();
        }else {
            List<MyDeviceName> deviceNameList = gson.fromJson(nameString, new TypeToken<List<MyDeviceName>>() {
            }.getType());
            // List position selects the row: 0 master, 1 to 3 the channels, 4 outdoor. A list of
            // size 2 fills master and ch1 from the cache and leaves ch2, ch3 and outdoor at their
            // default strings.
            aliasValue.setText(deviceNameList.size()>=1?deviceNameList.get(0).getDeivceName():getString(R.string.defualt_master_name));
            ch1Value.setText(deviceNameList.size()>=2?deviceNameList.get(1).getDeivceName():getString(R.string.defualt_ch1));
            ch2Value.setText(deviceNameList.size()>=3?deviceNameList.get(2).getDeivceName():getString(R.string.defualt_ch2));
            ch3Value.setText(deviceNameList.size()>=4?deviceNameList.get(3).getDeivceName():getString(R.string.defualt_ch3));
            outdoorValue.setText(deviceNameList.size()>=5?deviceNameList.get(4).getDeivceName():getString(R.string.outdoor));
            // Mirrors the names just shown into the database.
            insertVaule();
        }
    }

    @OnClick({R.id.setting, R.id.device_location_rl,R.id.alias_value, R.id.outdoor_value,R.id.ch1_value, R.id.ch2_value, R.id.ch3_value, R.id.ch1_alarm_rl, R.id.ch2_alarm_rl, R.id.ch3_alarm_rl,R.id.master_alarm_rl,R.id.outdoor_alarm_rl})
    public void onViewClicked(View view) {
        // A tap reported as a fast click is dropped.
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.setting:
                // Both the setting button and the location row open MapActivity; they differ only
                // in ACTION "2"/TYPE 2 versus ACTION "1"/TYPE 1.
                Intent intent = new Intent(this, MapActivity.class);
                intent.putExtra("ACTION", "2");
                intent.putExtra("TYPE", 2);
                startActivity(intent);
                Log.i("MineDeviceActivity", "Location --- startActivity MapActivity");
                break;
            case R.id.device_location_rl:
                Intent intent1 = new Intent(this, MapActivity.class);
                intent1.putExtra("ACTION", "1");
                intent1.putExtra("TYPE", 1);
                this.startActivity(intent1);
                break;
            case R.id.alias_value:
                // The popup is prefilled with the current name; the last argument is the slot
                // index that comes back as modle in onAgree, with this activity as listener.
                nameInputPopWindow=new NameInputPopWindow(this,aliasValue.getText().toString(),this,0);
                nameInputPopWindow.showPopupWindow(view);
                break;
            case R.id.ch1_value :
                 nameInputPopWindow=new NameInputPopWindow(this,ch1Value.getText().toString(),this,1);
                nameInputPopWindow.showPopupWindow(view);
                break;
            case R.id.ch2_value:
                nameInputPopWindow=new NameInputPopWindow(this,ch2Value.getText().toString(),this,2);
                nameInputPopWindow.showPopupWindow(view);
                break;
            case R.id.ch3_value:
                nameInputPopWindow=new NameInputPopWindow(this,ch3Value.getText().toString(),this,3);
                nameInputPopWindow.showPopupWindow(view);
                break;
            case R.id.outdoor_value:
                nameInputPopWindow=new NameInputPopWindow(this,outdoorValue.getText().toString(),this,4);
                nameInputPopWindow.showPopupWindow(view);
                break;
            case R.id.ch1_alarm_rl:
                Intent intent2 = new Intent(this,RemindActivity.class);
                // If the row has no text the channel's default name is sent as the title.
                intent2.putExtra("title",ch1Value.getText()==null?getString(R.string.defualt_ch1):ch1Value.getText().toString());
                intent2.putExtra("CHANNEL",1);
                intent2.putExtra("WEATHER_CODE",9999);
                startActivity(intent2);
                break;
            case R.id.ch2_alarm_rl:
                Intent intent3 = new Intent(this,RemindActivity.class);
                intent3.putExtra("title",ch2Value.getText()==null?getString(R.string.defualt_ch2):ch2Value.getText().toString());
                intent3.putExtra("CHANNEL",2);
                intent3.putExtra("WEATHER_CODE",9999);
                startActivity(intent3);
                break;
            case R.id.ch3_alarm_rl:
                Intent intent4 = new Intent(this,RemindActivity.class);
                intent4.putExtra("title",ch3Value.getText()==null?getString(R.string.defualt_ch3):ch3Value.getText().toString());
                intent4.putExtra("CHANNEL",3);
                intent4.putExtra("WEATHER_CODE",9999);
                startActivity(intent4);
                break;
            case R.id.outdoor_alarm_rl:
                Intent intent5 = new Intent(this,RemindActivity.class);
                intent5.putExtra("title",outdoorValue.getText()==null?getString(R.string.outdoor):outdoorValue.getText().toString());
                // The outdoor row is sent to RemindActivity as channel 99, not as OUTDOOR (4).
                intent5.putExtra("CHANNEL",99);
                intent5.putExtra("WEATHER_CODE",9999);
                startActivity(intent5);
                break;
            case R.id.master_alarm_rl:
                Intent intent6 = new Intent(this,RemindActivity.class);
                // The master row forwards the title and channel this activity itself received,
                // unchanged.
                intent6.putExtra("title",title);
                intent6.putExtra("CHANNEL",channel);
                intent6.putExtra("WEATHER_CODE",9999);
                startActivity(intent6);
                break;
        }
    }


    @Override
    public void dismissLoadingViews() {
        dismissProgressDialog();
    }

    @Override
    public void showLoadingViews() {
        showProgressDialog();
    }

    @Override
    public void showErrorViews(int ex,String error) {
        // Any exception from showing the toast is caught and printed, so this callback does not
        // throw.
        try {
            ToastUtil.show(error,this);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void refreshContentView(int refreshType, List<DeviceAlarm> deviceAlarmList) {
        // Each alarm is routed by channel: 0 to 3 pick the matching row and any other value goes
        // to the outdoor row. Only entries of type 0 or 1 set a name, and an empty name falls back
        // to the default; for example {channel 2, type 1, name ""} sets ch2Value to defualt_ch2. A
        // later entry for the same channel overwrites an earlier one.
        for (int i = 0; i < deviceAlarmList.size(); i++) {
            if(deviceAlarmList.get(i).getChannel()==0){
                if(deviceAlarmList.get(i).getType()==1||deviceAlarmList.get(i).getType()==0)
                    aliasValue.setText(TextUtils.isEmpty(deviceAlarmList.get(i).getName())?getString(R.string.defualt_master_name):deviceAlarmList.get(i).getName());
            }else if(deviceAlarmList.get(i).getChannel()==1){
                if(deviceAlarmList.get(i).getType()==1||deviceAlarmList.get(i).getType()==0)
                    ch1Value.setText(TextUtils.isEmpty(deviceAlarmList.get(i).getName())?getString(R.string.defualt_ch1):deviceAlarmList.get(i).getName());
            }else if(deviceAlarmList.get(i).getChannel()==2){
                if(deviceAlarmList.get(i).getType()==1||deviceAlarmList.get(i).getType()==0)
                    ch2Value.setText(TextUtils.isEmpty(deviceAlarmList.get(i).getName())?getString(R.string.defualt_ch2):deviceAlarmList.get(i).getName());
            }else if(deviceAlarmList.get(i).getChannel()==3){
                if(deviceAlarmList.get(i).getType()==1||deviceAlarmList.get(i).getType()==0)
                    ch3Value.setText(TextUtils.isEmpty(deviceAlarmList.get(i).getName())?getString(R.string.defualt_ch3):deviceAlarmList.get(i).getName());
            }else {
                if(deviceAlarmList.get(i).getType()==1||deviceAlarmList.get(i).getType()==0)
                    outdoorValue.setText(TextUtils.isEmpty(deviceAlarmList.get(i).getName())?getString(R.string.defualt_outdoor): deviceAlarmList.get(i).getName());

            }
        }


        // The cache is rebuilt from the row texts in fixed order 0 to 4, always five entries, so
        // initView can read them back by position.
        List<MyDeviceName> deviceNameList = new ArrayList<>();
        deviceNameList.add(new MyDeviceName(aliasValue.getText().toString()));
        deviceNameList.add(new MyDeviceName(ch1Value.getText().toString()));
        deviceNameList.add(new MyDeviceName(ch2Value.getText().toString()));
        deviceNameList.add(new MyDeviceName(ch3Value.getText().toString()));
        deviceNameList.add(new MyDeviceName(outdoorValue.getText().toString()));
        SharedPreUtils.putString(this,"device_name",gson.toJson(deviceNameList));
        insertVaule();
    }

    private void insertVaule() {
        // Builds four records whose id and channel both equal i (0 to 3), named from the master
        // and three channel rows; the outdoor name is not part of this list. insertOrReplaceInTx
        // replaces records with the same id in one transaction, so repeated calls do not add
        // duplicates.
        List<DeviceName> deviceNameList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {

            DeviceName deviceName = new DeviceName();
            deviceName.setId((long) i);
            deviceName.setChanel(i);
            if (i == 0) {
                deviceName.setName(aliasValue.getText().toString());
            }
            if (i == 1) {
                deviceName.setName(ch1Value.getText().toString());
            }
            if (i == 2) {
                deviceName.setName(ch2Value.getText().toString());
            }
            if (i == 3) {
                deviceName.setName(ch3Value.getText().toString());
            }
            deviceNameList.add(deviceName);
        }
        BaseApplication.getApplication().getDaoSession().getDeviceNameDao()
                .insertOrReplaceInTx(deviceNameList);
    }

    @Override
    public void showToastMessage(int messgaeCode) {
        ToastUtil.show(getString(messgaeCode),this);
    }

    @Override
    public List<DeviceAlarm> getAlarm() {
        return deviceAlarmList;
    }

    @Override
    public void settingSuccess() {
        // Requesting again reloads the names through refreshContentView; the toast is guarded so a
        // failure there is only printed.
        mPresenter.requestData();
        try {
            showToastMessage(R.string.Setting_Success);
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 自定义名称
     */
    @Override
    public void onAgree(String aliasName, int  modle) {
        // An empty or missing cache decodes to null, which is replaced with an empty list below.
        Gson gson1 = new Gson();
        String nameString  = SharedPreUtils.getString(this,"device_name","");
        List<MyDeviceName> deviceNameList = gson1.fromJson(nameString, new TypeToken<List<MyDeviceName>>() {}.getType());
        if (deviceNameList == null) {
            deviceNameList = new ArrayList<>();
        }
        PrintListUtil.printList(deviceNameList);
        // modle is the slot index given to NameInputPopWindow in onViewClicked. If the cached list
        // is shorter than that slot, it is first filled up to the slot with the current row texts,
        // so the name is stored at the slot's own index.
        TextView[] rows = {aliasValue, ch1Value, ch2Value, ch3Value, outdoorValue};
        if (modle >= 0 && modle < rows.length) {
            // Example: a cached list of size 2 and modle 4 appends entries for ch2, ch3 and
            // outdoor from their current row texts, giving size 5, then index 4 receives the new
            // name.
            while (deviceNameList.size() <= modle) {
                deviceNameList.add(new MyDeviceName(rows[deviceNameList.size()].getText().toString()));
            }
            deviceNameList.get(modle).setDeivceName(aliasName);
            rows[modle].setText(aliasName);
        }
        // Runs even when modle is outside 0 to 4, in which case the cache is written back without
        // a new name and the current rows are mirrored again.
        SharedPreUtils.putString(this,"device_name",gson1.toJson(deviceNameList));
        insertVaule();
    }

    /**
     * Cancelling the popup leaves every name unchanged.
     */
    @Override
    public void onReject() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_mine_device;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops RxBus events from reaching this activity after it is destroyed; the
        // checks make a second dispose a no-op.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
