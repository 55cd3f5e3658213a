/*
 * Shows and changes the user's display units for temperature, pressure, wind speed and rainfall,
 * and also offers log-out and account deletion. On creation it binds views, sets the visibility of
 * the factory module and rain row from stored preferences, requests the saved units from the
 * presenter and listens on the event bus for a device error. refreshContentView stores the loaded
 * Unit in the unit field and relabels every row. Tapping a row opens a pop-up window given that
 * Unit, and each *Agree callback relabels one row and posts a new Unit carrying only that field.
 * settingFail rolls the labels back to the stored Unit, while the log-out and delete paths wipe
 * local data and restart at LoginActivity.
 */
package com.meldavia.weather.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.ActivityCollector;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.base.RxBus;
import com.meldavia.weather.bean.RxBusEvent;
import com.meldavia.weather.bean.Unit;
import com.meldavia.weather.bean.User;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.event.UnitSettingEvent;
import com.meldavia.weather.presenter.UnitSettingPresenterImp;
import com.meldavia.weather.service.HistroyDataService;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.utils.MyInternalStorage;
import com.meldavia.weather.widget.CheckPopWindow;
import com.meldavia.weather.widget.DeleteAccountWindow;
import com.meldavia.weather.widget.PressureUnitPopWindow;
import com.meldavia.weather.widget.RainVolumeUnitPopWindow;
import com.meldavia.weather.widget.TemperatureUnitPopWindow;
import com.meldavia.weather.widget.WindSpeendUnitPopWindow;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;

/**
 * Acts as the presenter's view and as the listener for every pop-up it opens, so selections and
 * confirmations come back as callbacks on this same instance.
 */
public class SettingActivity extends MvpBaseActivity<UnitSettingEvent.UnitSettingView, UnitSettingPresenterImp> implements UnitSettingEvent.UnitSettingView, TemperatureUnitPopWindow.OnCheckClickListener, PressureUnitPopWindow.OnCheckClickListener, CheckPopWindow.OnCheckClickListener, WindSpeendUnitPopWindow.OnCheckClickListener, RainVolumeUnitPopWindow.OnCheckClickListener, DeleteAccountWindow.OnCheckClickListener {
    @BindView(R.id.back_sub)
    ImageView backSub;
    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.setting)
    TextView setting;
    @BindView(R.id.title_rl)
    RelativeLayout titleRl;
    @BindView(R.id.master_hint)
    TextView masterHint;
    @BindView(R.id.master_temperature_lable)
    TextView masterTemperatureLable;
    @BindView(R.id.master_temperature_value)
    TextView masterTemperatureValue;
    @BindView(R.id.master_temperature_enter_iv)
    ImageView masterTemperatureEnterIv;
    @BindView(R.id.master_temperature_rl)
    RelativeLayout masterTemperatureRl;
    @BindView(R.id.master_pressure_lable)
    TextView masterPressureLable;
    @BindView(R.id.master_pressure_value)
    TextView masterPressureValue;
    @BindView(R.id.master_pressure_enter_iv)
    ImageView masterPressureEnterIv;
    @BindView(R.id.master_pressure_rl)
    RelativeLayout masterPressureRl;
    @BindView(R.id.log_out_btn)
    Button logOutBtn;
    @BindView(R.id.master_wind_lable)
    TextView masterWindLable;
    @BindView(R.id.master_wind_value)
    TextView masterWindValue;
    @BindView(R.id.master_wind_enter_iv)
    ImageView masterWindEnterIv;
    @BindView(R.id.master_wind_rl)
    RelativeLayout masterWindRl;
    @BindView(R.id.master_rain_value)
    TextView masterRainVolume;


    private TemperatureUnitPopWindow temperaturePopWindow;
    private PressureUnitPopWindow pressureUnitPopWindow;
    private WindSpeendUnitPopWindow windSpeendUnitPopWindow;
    private RainVolumeUnitPopWindow rainVolumeUnitPopWindow;
    private CheckPopWindow checkPopWindow;


    /**
     * Last Unit passed to refreshContentView. The *Agree callbacks never change it, so it stays
     * the value settingFail restores. It is null until the first load, and clicks on a unit row
     * then fill it with an empty Unit.
     */
    private Unit unit;
    @BindView(R.id.llFactoryModule)
    LinearLayout factoryModuleLl;
    @BindView(R.id.master_rain_rl)
    RelativeLayout masterRainRl;
    @BindView(R.id.delete_account_tv)
    TextView deleteAccountTv;
    private DeleteAccountWindow deleteAccountWindow;


    /**
     * Event bus subscription made in onCreate and disposed in onDestroy, so the callback does not
     * outlive the activity.
     */
    private Disposable disposable;
    private boolean isLog = true;//防止多次弹出

    /**
     * Handles all six clickable views, and a click that isFastClick flags is dropped. Each branch
     * builds a fresh pop-up window with this activity as its listener, so the choice returns
     * through one of this class's listener methods.
     */
    @OnClick({R.id.delete_account_tv, R.id.log_out_btn, R.id.master_temperature_rl, R.id.master_pressure_rl, R.id.master_wind_rl, R.id.master_rain_rl})
    public void onViewClicked(View view) {
        if(!CheckClickUtils.isFastClick()){
            switch (view.getId()) {
                case R.id.delete_account_tv:
                    deleteAccountWindow = new DeleteAccountWindow(this,this);
                    deleteAccountWindow.showPopupWindow(view);
                    break;
                case R.id.log_out_btn:
                    checkPopWindow = new CheckPopWindow(this,getString(R.string.sure_to_log_out),this);
                    checkPopWindow.showPopupWindow(view);
                    break;
                case R.id.master_temperature_rl:
                    // An empty Unit is used when none has loaded yet, so the window always
                    // receives a non-null object.
                    if (unit == null) {
                        unit = new Unit();
                    }
                    temperaturePopWindow = new TemperatureUnitPopWindow(this, this, unit);
                    temperaturePopWindow.showPopupWindow(view);
                    break;
                case R.id.master_pressure_rl:
                    if (unit == null) {
                        unit = new Unit();
                    }
                    pressureUnitPopWindow = new PressureUnitPopWindow(this, this, unit);
                    pressureUnitPopWindow.showPopupWindow(view);
                    break;
                case R.id.master_wind_rl:
                    if (unit == null) {
                        unit = new Unit();
                    }
                    windSpeendUnitPopWindow = new WindSpeendUnitPopWindow(this, this, unit);
                    windSpeendUnitPopWindow.showPopupWindow(view);
                    break;
                case R.id.master_rain_rl:
                    if (unit == null) {
                        unit = new Unit();
                    }
                    rainVolumeUnitPopWindow = new RainVolumeUnitPopWindow(this, this, unit);
                    rainVolumeUnitPopWindow.showPopupWindow(view);
                    break;
                default:
                    break;
            }
        }

    }

    @Override
    public void onPressureAgree(int pressureUnit) {
        if (pressureUnit == 0) {
            masterPressureValue.setText(getString(R.string.hpa));
        } else if (pressureUnit == 1) {
            masterPressureValue.setText(getString(R.string.inhg));
        }else if (pressureUnit == 2) {
            masterPressureValue.setText(getString(R.string.mmhg));
        }
        // This local Unit shadows the field, so the loaded values kept for rollback stay
        // untouched.
        Unit unit = new Unit();
        unit.setAtmoUnit(pressureUnit);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    protected UnitSettingPresenterImp createPresenter() {
        return new UnitSettingPresenterImp(this);
    }

    @Override
    public void onTemperatureAgree(int tempUnit) {
        if (tempUnit == 0) {
            masterTemperatureValue.setText(getString(R.string.centigrade));
        } else {
            masterTemperatureValue.setText(getString(R.string.Fahrenheit));
        }
        Unit unit = new Unit();
        unit.setTempUnit(tempUnit);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    public void onWindSpeedAgree(int windSpeedUnit) {

        //windSpeed：0(kph)  1(mph)
        if (windSpeedUnit == 0) {
            masterWindValue.setText(getString(R.string.KPH));
        } else {
            masterWindValue.setText(getString(R.string.MPH));
        }
        Unit unit = new Unit();
        unit.setWindSpeedUnit(windSpeedUnit);
        mPresenter.UnitSettingPost(unit);
    }

    @Override
    public void onRainVolumeAgree(int rainVolumeUnit) {
        if (rainVolumeUnit == 0) {
            masterRainVolume.setText(getString(R.string.inchh));
        } else {
            masterRainVolume.setText(getString(R.string.mmh));
        }
        Unit unit = new Unit();
        unit.setRainfallUnit(rainVolumeUnit);
        mPresenter.UnitSettingPost(unit);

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
    public void showErrorViews(int code, String message) {
        // A failure while showing the toast is caught and printed, so an error report cannot crash
        // the screen.
        try {
            ToastUtil.show(message, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void refreshContentView(int type, Unit unit1) {
        this.unit = unit1;
        if (unit1.getTempUnit() == 0) {
            masterTemperatureValue.setText(getString(R.string.centigrade));
        } else {
            masterTemperatureValue.setText(getString(R.string.Fahrenheit));
        }
        if (unit1.getAtmoUnit() == 0) {
            masterPressureValue.setText(getString(R.string.hpa));
        } else if (unit1.getAtmoUnit() == 1) {
            masterPressureValue.setText(getString(R.string.inhg));
        }else if (unit1.getAtmoUnit() == 2) {
            masterPressureValue.setText(getString(R.string.mmhg));
        }

        if (unit1.getWindSpeedUnit()== 0) {
            masterWindValue.setText(getString(R.string.KPH));
        } else if (unit1.getWindSpeedUnit() == 1) {
            masterWindValue.setText(getString(R.string.MPH));
        }
        // Rainfall is the only field checked for null before unboxing, and a null keeps the
        // current label.
        if (unit1.getRainfallUnit() != null) {

            if (unit1.getRainfallUnit() == 0) {
                masterRainVolume.setText(getResources().getString(R.string.inchh));
            } else if (unit1.getRainfallUnit() == 1) {
                masterRainVolume.setText(getResources().getString(R.string.mmh));

            }

        }

    }


    @Override
    public void showToastMessage(int message) {
        ToastUtil.show(getString(message), this);

    }

    @Override
    public void settingSuccess() {
        showToastMessage(R.string.setting_successed);
    }

    @Override
    public Unit getUnit() {
        return unit;
    }


    @Override
    public void deleteSuccess() {

        Toast.makeText(this, getResources().getString(R.string.Delete_Account_Success), Toast.LENGTH_SHORT).show();
        DaoHadle.deleteData();
        String pre_place = SharedPreUtils.getString(this, "device_name", "");
        SharedPreUtils.clearSharedPre(this);
        SharedPreUtils.putString(this, "device_name", pre_place);
        ActivityCollector.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
    }

    @Override
    public void deleteFail() {
        Toast.makeText(this, getResources().getString(R.string.Delete_Account_Fail), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void settingFail() {
        // Every label goes back to the loaded unit. Without one, each label goes back to its first
        // option (°C, hPa, kph, inch/h), whichever single field was posted.
        if (unit != null && unit.getTempUnit() != null) {
            refreshContentView(0, unit);
            return;
        }
        masterTemperatureValue.setText(getString(R.string.centigrade));
        masterPressureValue.setText(getString(R.string.hpa));
        masterWindValue.setText(getString(R.string.KPH));
        masterRainVolume.setText(getResources().getString(R.string.inchh));
    }

    @Override
    public void onAgree() {
        User user = DaoHadle.getUser();
        // The alias callback only logs its result, and the rest of the cleanup goes on without
        // waiting for it.
        PushAgent.getInstance(this).deleteAlias(user.getOpenid(), "EZON_HEALTH", (isSuc, message) -> {
            System.out.println("----------------删除友盟别名--------------" + isSuc);
        });
        //停止服务
        HistroyDataService.stopService(this);
        //清除数据
        DaoHadle.cleanData();
        MyInternalStorage yahoo = new MyInternalStorage(this);

        yahoo.delete("YahooData.txt");

        //本地历史数据文件删除

        File externalHistoryFile = new File(getApplicationContext().getFilesDir().getAbsolutePath() + "/" + "history");
        File[] files = externalHistoryFile.listFiles();
        // listFiles returns null when the folder does not exist, and the guard then skips
        // deletion. Only direct children are removed, and File.delete fails on a non-empty
        // subfolder.
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                files[i].delete();
            }
        }

        // Same cleanup for the history folder under the app's external files directory.
        File externalHistoryFile1 = new File(getApplicationContext().getExternalFilesDir(null).getAbsolutePath() + "/" + "history");
        File[] files1 = externalHistoryFile1.listFiles();
        if (files1 != null) {
            for (int i = 0; i < files1.length; i++) {
                files1[i].delete();
            }
        }



        // Activities are closed and login is started before the preferences are rewritten. The
        // kept values are read from preferences that are still intact at that point.
        ActivityCollector.finishAll();
        startActivity(new Intent(this, LoginActivity.class));
        String account_email = SharedPreUtils.getString(this, "ACCOUNT_EMAIL", "");
        int factoryUrl = SharedPreUtils.getInt(this, "factory_url", -1);
        String pre_place = SharedPreUtils.getString(this, "device_name", "");
        SharedPreUtils.clearSharedPre(this);
        SharedPreUtils.putString(this, "device_name", pre_place);
        SharedPreUtils.putString(this, "ACCOUNT_EMAIL", account_email);
        SharedPreUtils.putInt(this, "factory_url", factoryUrl);
    }

    @Override
    public void onReject() {
    }

    @Override
    public void confirm() {
        mPresenter.deleteAccountPost();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // Only a factory_url of 0 hides the factory module. The default of -1, used when the key
        // is unset, shows it.
        int factoryUrl = SharedPreUtils.getInt(this, "factory_url", -1);
        if (factoryUrl == 0) {
            factoryModuleLl.setVisibility(View.GONE);
        } else {
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        titleSub.setText(getString(R.string.Setting));
        mPresenter.requestData();
        int bindSerial = SharedPreUtils.getInt(this, "bind_serial", 1);
        // The rain row shows only when bind_serial holds something other than 1. An absent key
        // defaults to 1 and hides it.
        masterRainRl.setVisibility(bindSerial != 1 ? View.VISIBLE : View.GONE);

        disposable = RxBus.getInstance().toObserverable(RxBusEvent.class).subscribeOn(AndroidScheduler.mainThread()).subscribe(new Consumer<RxBusEvent>() {
            @Override
            public void accept(RxBusEvent rxBusEvent) throws Exception {
                // Only NOT_DEVICE events are acted on. isLog makes the dismissal and toast happen
                // once per activity instance, even if several such events arrive.
                if ("NOT_DEVICE".equals(rxBusEvent.getUpdateTheData())) {
                    if(isLog){
                        isLog = false;
                        dismissLoadingViews();
                        Toast.makeText(SettingActivity.this, rxBusEvent.getError(), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });


    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_setting;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field also drops the reference to the subscription.
        if(disposable!=null&&!disposable.isDisposed()){
            disposable.dispose();
            disposable =null;
        }
    }

}
