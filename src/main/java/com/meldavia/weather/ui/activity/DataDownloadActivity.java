/*
 * Exports stored weather history for a chosen date range to an .xls spreadsheet and then hands the
 * file to a send intent. initView settles storage permission and rewrites the column titles to the
 * units saved in preferences, while the two date rows open wheel pickers that write yyyyMMdd text
 * into the start and end fields. A download click validates that text in checkCanDownload, shows a
 * progress dialog, and on a worker thread loads records through DaoHadle, turns them into rows
 * with getRecordData and passes them to ExcelUtils. ExcelUtils reports back through saveSuccess or
 * saveFail, which run on the UI thread, close the dialog and clear the isDownloading flag that
 * blocks a second export meanwhile. The unit flags read in initView feed both the titles and the
 * row values, so headings and numbers agree.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.base.BaseActivity;
import com.meldavia.weather.bean.DeviceWeather;
import com.meldavia.weather.bean.SensorDatas;
import com.meldavia.weather.bean.db.DaoHadle;
import com.meldavia.weather.utils.DateUtils;
import com.meldavia.weather.utils.HomeUtil;
import com.meldavia.weather.utils.PressureUtils;
import com.meldavia.weather.utils.TemperatureUtils;
import com.meldavia.weather.widget.DownloadDialog;
import com.meldavia.weather.widget.wheel.extendDialog.WheelDatePickerDialog;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.TimeUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.shidian.excel.ExcelUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Implements ExcelUtils.SaveListener so the export started in onViewClicked reports its outcome
 * back to saveSuccess or saveFail on this instance.
 */
public class DataDownloadActivity extends BaseActivity implements ExcelUtils.SaveListener {

    /**
     * Bound by ButterKnife.bind in onCreate; the start and end fields hold dates as yyyyMMdd text,
     * the format the pickers, checkCanDownload and the file name all rely on.
     */
    @BindView(R.id.start_time_tv)
    TextView mTvStartTime;
    @BindView(R.id.end_time_tv)
    TextView mTvEndTime;
    @BindView(R.id.tv_download)
    TextView mTvDownload;
    @BindView(R.id.title)
    TextView mTitle;
    /**
     * The toolbar's settings view is reused as a history link: initView shows it with the history
     * label and its click opens DownloadHistoryActivity.
     */
    @BindView(R.id.setting)
    TextView mSetting;

    /**
     * Progress dialog builder, created on the first export and reused afterwards; the worker's
     * progress callback and both save callbacks call build() on it, so it is assigned before the
     * export thread starts.
     */
    private DownloadDialog.Builder builder;
    /**
     * True from the moment an export starts until saveSuccess or saveFail resets it on the UI
     * thread; a download click while it is set only shows a toast.
     */
    private boolean isDownloading = false;
    /**
     * Subscription to the runtime permission request, kept so onDestroy can dispose it if the user
     * has not answered yet.
     */
    private Disposable perDisposable;
    /**
     * Gate checked first by checkCanDownload. On Android 12 and later it is set at once; otherwise
     * it follows the granted state or the answer to the permission request, which arrives
     * asynchronously, so it stays false until the user responds.
     */
    private boolean canWrite;
    /**
     * Start time of the current export, used only for the elapsed-time log in the save callbacks.
     */
    private long preTime;

    /**
     * Column titles of the sheet, 39 entries: index 0 is the time, 1 to 30 are five groups of six
     * temperature and humidity columns (indoor, CH1 to CH3, outdoor), 31 and 32 rain, 33 and 34
     * wind speed, 35 direction, 36 light, 37 UV and 38 pressure. getRecordData writes values by
     * these exact indices, so adding or moving a title means changing those indices too. The array
     * is final but initView rewrites its elements to the chosen units.
     */
    final String[] reportTitle = {"Time", "Indoor Tem(°F)", "Indoor Tem.Max(°F)",
            "Indoor Tem.Min(°F)", "Indoor Hum(%)", "Indoor Hum.Max(%)", "Indoor Hum.Min(%)",

            "CH1 Tem(°F)", "CH1 Tem.Max(°F)", "CH1 Tem.Min(°F)", "CH1 Hum(%)", "CH1 Hum."
            + "Max(%)", "CH1 Hum.Min(%)",
            "CH2 Tem(°F)", "CH2 Tem.Max(°F)", "CH2 Tem.Min(°F)", "CH2 Hum(%)", "CH2 Hum."
            + "Max(%)", "CH2 Hum.Min(%)",
            "CH3 Tem(°F)", "CH3 Tem.Max(°F)", "CH3 Tem.Min(°F)", "CH3 Hum(%)", "CH3 Hum."
            + "Max(%)", "CH3 Hum.Min(%)",
            "Outdoor Tem(°F)", "Outdoor Tem.Max(°F)", "Outdoor Tem.Min(°F)", "Outdoor Hum"
            + "(%)", "Outdoor Hum.Max(%)", "Outdoor Hum.Min(%)",

            "Rainfull(Hour)(inch)", "Rainfull(Day)(inch)",
            "Wind speed(Hour)(km/h)", "Wind speed(Day)(km/h)", "Wind direction",
            "Light intensity", "UV rating",
            "Pressure(hpa)"};


    /**
     * Unit choices read once in initView and used by both the title rewrite and getRecordData; a
     * preference changed while this screen is open takes effect only when the screen is created
     * again.
     */
    private boolean tempIsC;
    private boolean windIsKmH;
    private String pressureUnit;
    private String rainUnit;
    /**
     * Passed unchanged to the constructor of both wheel pickers, so the start and end pickers
     * offer the same year range.
     */
    private int beforeYear = 130;
    private int futureYear = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and the click handler before initView touches them.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        mTitle.setText(getString(R.string.Data_download));
        mSetting.setVisibility(View.VISIBLE);
        mSetting.setText(getString(R.string.history));
        // On Android 12 (API 31) and later no storage permission is requested; the sheet goes to
        // the app's own external files directory, which the platform lets the app write without
        // one.
        RxPermissions rxPermissions = new RxPermissions(DataDownloadActivity.this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            canWrite = true;
        } else {
            // Both write and read storage must already be granted to skip the request; the
            // download_all_data hint appears only while the load_all preference is false.
            if (rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    && rxPermissions.isGranted(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                canWrite = true;
                if (!SharedPreUtils.getBoolean(getApplicationContext(), "load_all", false)) {
                    ToastUtil.show(getString(R.string.download_all_data), getApplicationContext());
                }
            } else {
                // RxPermissions emits one Boolean that is true only when every requested
                // permission was granted.
                perDisposable = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                ).subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) {
                        if (!aBoolean) {
                            ToastUtil.show(getString(R.string.Please_check_your_save_permissions), getApplicationContext());
                        } else {
                            if (!SharedPreUtils.getBoolean(getApplicationContext(), "load_all", false)) {
                                ToastUtil.show(getString(R.string.download_all_data), getApplicationContext());
                            }
                        }
                        // Stored after the toasts, so a refused request leaves canWrite false and
                        // every later download click shows the permission toast again.
                        canWrite = aBoolean;
                    }
                });
            }
        }

        // Both fields start as today's date, a one-day range that passes checkCanDownload.
        mTvStartTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
        mTvEndTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
        // Temperature defaults to Celsius and wind to km/h when the keys are absent; the pressure
        // and rain units come back as strings and steer the title rewrite below.
        tempIsC = SharedPreUtils.getBoolean(getApplicationContext(), "TEMPERATURE_VALUE", true);
        pressureUnit = SharedPreUtils.getString(getApplicationContext(), "pressure unit");
        windIsKmH = SharedPreUtils.getBoolean(getApplicationContext(), "wind speed", true);
        rainUnit = SharedPreUtils.getString(getApplicationContext(), "rain volume");
        // Each title is checked against every unit rule independently; a rewritten title no longer
        // contains the old unit text, so each rule changes a title at most once.
        for (int i = 0; i < reportTitle.length; i++) {
            if (tempIsC) {
                if (reportTitle[i].contains("°F")) {
                    reportTitle[i] = reportTitle[i].replace("°F", "°C");
                }
            }

            // Any pressure unit other than inHg or mmHg leaves the hpa title, matching the raw
            // value getRecordData writes in that case.
            if (pressureUnit.equals("inHg")) {
                if (reportTitle[i].contains("hpa")) {
                    reportTitle[i] = reportTitle[i].replace("hpa", "inHg");
                }
            } else if (pressureUnit.equals("mmHg")) {
                if (reportTitle[i].contains("hpa")) {
                    reportTitle[i] = reportTitle[i].replace("hpa", "mmHg");
                }
            }

            // When km/h is off, wind titles switch to mph to match the kmhToMph conversion in
            // getRecordData.
            if (!windIsKmH) {
                if (reportTitle[i].contains("km/h")) {
                    reportTitle[i] = reportTitle[i].replace("km/h", "mph");
                }
            }

            // The stored rain unit is the mm/h label (or the inch/h one); a null rainUnit keeps the
            // inch titles.
            if (getString(R.string.mmh).equals(rainUnit)) {
                if (reportTitle[i].contains("inch")) {
                    reportTitle[i] = reportTitle[i].replace("inch", "mm");
                }
            }
        }
    }

    @Override
    protected int getActivityRId() {
        // Layout resource this screen supplies to BaseActivity.
        return R.layout.activity_data_download;
    }

    @OnClick({R.id.start_time_rl, R.id.end_time_rl, R.id.tv_download, R.id.setting})
    public void onViewClicked(View view) {
        String time;
        switch (view.getId()) {
            case R.id.start_time_rl:
                // A fresh picker is built on every tap, so its listener and preset always reflect
                // the current field text.
                final WheelDatePickerDialog startWheelDialog = new WheelDatePickerDialog(DataDownloadActivity.this, beforeYear, futureYear);
                startWheelDialog.setScrollSubmit(true);
                startWheelDialog.setListener(new WheelDatePickerDialog.WheelDatePickerDialogListener() {
                    @Override
                    public void OnSelected(int year, int month, int day) {
                        // Zero-pads month and day to build yyyyMMdd: year 2023, month 3, day 7
                        // gives 2023 + 03 + 07 = 20230307.
                        String datetime = year + "" + (month < 10 ? "0" + month : month + "") + (day < 10 ? "0" + day : day + "");
                        mTvStartTime.setText(datetime);

                        // Choosing a start also moves the end to start plus three calendar months,
                        // capped at today: a start of 20230115 gives 20230415 when that moment is
                        // already past, otherwise today. A parse failure here leaves the end field
                        // unchanged.
                        Calendar calendar = Calendar.getInstance();
                        try {
                            calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(datetime));
                            calendar.add(Calendar.MONTH, 3);
                            if (calendar.getTime().getTime() - System.currentTimeMillis() < 0) {
                                mTvEndTime.setText(TimeUtils.millis2String(calendar.getTime().getTime(), "yyyyMMdd"));
                            } else {
                                mTvEndTime.setText(TimeUtils.millis2String(System.currentTimeMillis(), "yyyyMMdd"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void OnCancel() {

                    }
                });

                // The picker opens on the date already in the field; Calendar months are
                // zero-based, hence the + 1 for the picker's 1-based month. Empty or unparsable
                // text leaves the calendar at now, so the wheel opens on today.
                time = mTvStartTime.getText().toString();

                Calendar calendar = Calendar.getInstance();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        calendar.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startWheelDialog.setValue(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                } else {
                    startWheelDialog.setValue(calendar.get(Calendar.YEAR),
                            calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH));
                }
                startWheelDialog.show();

                break;
            case R.id.end_time_rl:
                // Returns without opening a picker when the end field is empty.
                if (TextUtils.isEmpty(mTvEndTime.getText().toString())) {
                    return;
                }
                time = mTvEndTime.getText().toString();

                // The end picker writes only its own field and leaves the start alone, so a
                // reversed or too long range is caught later by checkCanDownload.
                final WheelDatePickerDialog endWheelDialog = new WheelDatePickerDialog(DataDownloadActivity.this, beforeYear, futureYear);
                endWheelDialog.setScrollSubmit(true);
                endWheelDialog.setListener(new WheelDatePickerDialog.WheelDatePickerDialogListener() {
                    @Override
                    public void OnSelected(int year, int month, int day) {
                        String datetime = year + "" + (month < 10 ? "0" + month : month + "") + (day < 10 ? "0" + day : day + "");
                        mTvEndTime.setText(datetime);
                    }

                    @Override
                    public void OnCancel() {

                    }
                });

                // Same presetting as the start picker: the parsed field date, or now when parsing
                // fails, with the month shifted to 1-based.
                Calendar calendar2 = Calendar.getInstance();
                if (!TextUtils.isEmpty(time)) {
                    try {
                        calendar2.setTime(new SimpleDateFormat("yyyyMMdd", Locale.US).parse(time));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    endWheelDialog.setValue(calendar2.get(Calendar.YEAR),
                            calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH));
                } else {
                    endWheelDialog.setValue(calendar2.get(Calendar.YEAR),
                            calendar2.get(Calendar.MONTH) + 1, calendar2.get(Calendar.DAY_OF_MONTH));
                }
                endWheelDialog.show();
                break;
            case R.id.tv_download:
                String startTime = mTvStartTime.getText().toString();
                String endTime = mTvEndTime.getText().toString();

                // Validation runs before the busy check, so an invalid range reports its own toast
                // even while an export is running.
                if (!checkCanDownload(startTime, endTime)) {
                    return;
                }
                if (isDownloading) {
                    Toast.makeText(this, getString(R.string.data_downloading), Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set on the UI thread before the worker starts; only saveSuccess and saveFail
                // clear it.
                isDownloading = true;

                // File name joins the two field texts, e.g. 20230101_20230331.xls, so exporting
                // the same range again uses the same name in the same folder.
                String saveName = startTime + "_" + endTime + ".xls";
                // getExternalFilesDir(null) is the app-specific external directory; the sheets are
                // kept in its history subfolder.
                String savePath = getExternalFilesDir(null).getAbsolutePath() + "/" + "history";

                preTime = System.currentTimeMillis();

                // The builder is created once and reused; each export resets its progress to 0
                // before showing it.
                if (builder == null) {
                    builder = new DownloadDialog.Builder(DataDownloadActivity.this).setDownloadValue(0);
                    builder.build().show();
                } else {
                    builder.setDownloadValue(0).build().show();
                }
                // The query and the spreadsheet writing run on a plain background thread so the UI
                // thread stays responsive; startTime, endTime and the paths are captured as
                // effectively final locals.
                Thread thread = new Thread(()->{
                    // The progress value is multiplied by 100 and truncated, so 0.456 becomes 45;
                    // the dialog update is posted with runOnUiThread because this callback arrives
                    // on the worker thread.
                    List<DeviceWeather> list = DaoHadle.getHistoryWeatherList(startTime, endTime, process -> runOnUiThread(()->{
                        builder.setDownloadValue((int) (process * 100)).build().show();
                    }));

                    // initExcel writes reportTitle as the header first, so the titles already
                    // rewritten to the chosen units head the columns that getRecordData fills; the
                    // activity is then passed as the SaveListener that receives the outcome.
                    ExcelUtils.initExcel(getApplicationContext(), savePath, saveName, reportTitle);
                    ExcelUtils.writeObjListToExcel(getApplicationContext(), getRecordData(list), savePath, saveName, DataDownloadActivity.this);
                }
                );
                thread.start();
                break;
            case R.id.setting:
                // Opens DownloadHistoryActivity with no extras.
                startActivity(new Intent(DataDownloadActivity.this, DownloadHistoryActivity.class));
                break;
        }
    }

    /**
     * Returns true only when storage is writable, both dates are filled, start is not after end
     * and end does not pass the limit DateUtils.getThreeMonthAfterOfYear computes from the start.
     * The checks run in that order and the first failure shows its toast; an end exactly equal to
     * the limit is accepted because the comparison is >=.
     */
    private boolean checkCanDownload(String st, String en) {
        if (!canWrite) {
            ToastUtil.show(getString(R.string.Please_check_your_save_permissions), getApplicationContext());
            return false;
        }

        if (TextUtils.isEmpty(st)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_start_time_), Toast.LENGTH_SHORT).show();
            return false;
        } else if (TextUtils.isEmpty(en)) {
            Toast.makeText(getApplicationContext(), getString(R.string.please_enter_end_time_), Toast.LENGTH_SHORT).show();
            return false;
        }
        // All three are millisecond times parsed from yyyyMMdd, so a same-day range has startTime
        // equal to endTime and passes the ordering check.
        long startTime = TimeUtils.string2Millis(st, "yyyyMMdd");
        long threeMonthTime = DateUtils.getThreeMonthAfterOfYear(st, "yyyyMMdd");
        long endTime = TimeUtils.string2Millis(en, "yyyyMMdd");
        System.out.println("选择的开始时间 = " + startTime);
        System.out.println("三个月后的时间 = " + threeMonthTime);
        System.out.println("选择的结束时间 = " + endTime);

        if (startTime > endTime) {
            Toast.makeText(getApplicationContext(), getString(R.string.start_time_more_than_end_time), Toast.LENGTH_SHORT).show();
            return false;
        } else if (threeMonthTime >= endTime) {
            return true;
        } else {
            Toast.makeText(getApplicationContext(), getString(R.string.more_than_three_month), Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Builds one row per record, each as long as reportTitle and prefilled with the literal text
     * "null", so any column without a matching reading shows null in the sheet. With no records a
     * single all-"null" row is returned, so the sheet always has at least one data row.
     */
    private ArrayList<ArrayList<String>> getRecordData(List<DeviceWeather> mDatas) {
        ArrayList<ArrayList<String>> list = new ArrayList<>();
        if (mDatas.size() > 0) {
            for (int i = 0; i < mDatas.size(); i++) {
                DeviceWeather weather = mDatas.get(i);


                ArrayList<String> list0 = new ArrayList<>();
                for (int j = 0; j < reportTitle.length; j++) {
                    list0.add("null");
                }
                // Column 0 gets the record's update time as stored; pressure always goes in the
                // last column, converted when inHg or mmHg was chosen and written raw otherwise.
                list0.set(0, weather.getUpdateTime());
                if (pressureUnit.equals("inHg")) {
                    list0.set(reportTitle.length - 1, PressureUtils.hpaToInhg(weather.getAtmos()));
                } else if (pressureUnit.equals("mmHg")) {
                    list0.set(reportTitle.length - 1, PressureUtils.hpaToMmhg(weather.getAtmos()));
                } else {
                    list0.set(reportTitle.length - 1, String.valueOf(weather.getAtmos()));
                }


                // Entries are routed by channel and type: channel 0 fills columns 1 to 6, channels
                // 1 to 3 fill the CH1 to CH3 groups, and channel 99 fills the outdoor group plus
                // rain, wind and light. Type 1 is the temperature trio (current, high, low) and
                // type 2 the humidity trio, matching the titles; other channels or types are
                // skipped, and a later entry with the same channel and type overwrites an earlier
                // one.
                if (weather.getSensorDatas() != null) {
                    for (int m = 0; m < weather.getSensorDatas().size(); m++) {
                        SensorDatas sensorDatas = weather.getSensorDatas().get(m);
                        if (sensorDatas.getChannel() == 0) {
                            if (sensorDatas.getType() == 1) {
                                // Channel 0 uses fahrenheitToCentigrade1, which takes a Context,
                                // while channels 1, 2, 3 and 99 use fahrenheitToCentigrade2;
                                // either way values are converted only when Celsius is chosen,
                                // matching the °C titles.
                                if (tempIsC) {
                                    list0.set(1, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(), sensorDatas.getCurVal())));
                                    list0.set(2, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(), sensorDatas.getHihgVal())));
                                    list0.set(3, String.valueOf(TemperatureUtils.fahrenheitToCentigrade1(getApplicationContext(), sensorDatas.getLowVal())));
                                } else {
                                    list0.set(1, String.valueOf(sensorDatas.getCurVal()));
                                    list0.set(2, String.valueOf(sensorDatas.getHihgVal()));
                                    list0.set(3, String.valueOf(sensorDatas.getLowVal()));
                                }
                            }
                            if (sensorDatas.getType() == 2) {
                                // Humidity is written unconverted for every channel.
                                list0.set(4, String.valueOf(sensorDatas.getCurVal()));
                                list0.set(5, String.valueOf(sensorDatas.getHihgVal()));
                                list0.set(6, String.valueOf(sensorDatas.getLowVal()));
                            }
                        }
                        if (sensorDatas.getChannel() == 1) {
                            if (sensorDatas.getType() == 1) {
                                if (tempIsC) {
                                    list0.set(7, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                                    list0.set(8, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                                    list0.set(9, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                                } else {
                                    list0.set(7, String.valueOf(sensorDatas.getCurVal()));
                                    list0.set(8, String.valueOf(sensorDatas.getHihgVal()));
                                    list0.set(9, String.valueOf(sensorDatas.getLowVal()));
                                }
                            }
                            if (sensorDatas.getType() == 2) {
                                list0.set(10, String.valueOf(sensorDatas.getCurVal()));
                                list0.set(11, String.valueOf(sensorDatas.getHihgVal()));
                                list0.set(12, String.valueOf(sensorDatas.getLowVal()));
                            }
                        }
                        if (sensorDatas.getChannel() == 2) {
                            if (sensorDatas.getType() == 1) {
                                if (tempIsC) {
                                    list0.set(13, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                                    list0.set(14, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                                    list0.set(15, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                                } else {
                                    list0.set(13, String.valueOf(sensorDatas.getCurVal()));
                                    list0.set(14, String.valueOf(sensorDatas.getHihgVal()));
                                    list0.set(15, String.valueOf(sensorDatas.getLowVal()));
                                }
                            }
                            if (sensorDatas.getType() == 2) {
                                list0.set(16, String.valueOf(sensorDatas.getCurVal()));
                                list0.set(17, String.valueOf(sensorDatas.getHihgVal()));
                                list0.set(18, String.valueOf(sensorDatas.getLowVal()));
                            }
                        }
                        if (sensorDatas.getChannel() == 3) {
                            if (sensorDatas.getType() == 1) {
                                if (tempIsC) {
                                    list0.set(19, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                                    list0.set(20, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                                    list0.set(21, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                                } else {
                                    list0.set(19, String.valueOf(sensorDatas.getCurVal()));
                                    list0.set(20, String.valueOf(sensorDatas.getHihgVal()));
                                    list0.set(21, String.valueOf(sensorDatas.getLowVal()));
                                }
                            }
                            if (sensorDatas.getType() == 2) {
                                list0.set(22, String.valueOf(sensorDatas.getCurVal()));
                                list0.set(23, String.valueOf(sensorDatas.getHihgVal()));
                                list0.set(24, String.valueOf(sensorDatas.getLowVal()));
                            }
                        }
                        if (sensorDatas.getChannel() == 99) {
                            if (sensorDatas.getType() == 1) {
                                if (tempIsC) {
                                    list0.set(25, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getCurVal())));
                                    list0.set(26, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getHihgVal())));
                                    list0.set(27, String.valueOf(TemperatureUtils.fahrenheitToCentigrade2(sensorDatas.getLowVal())));
                                } else {
                                    list0.set(25, String.valueOf(sensorDatas.getCurVal()));
                                    list0.set(26, String.valueOf(sensorDatas.getHihgVal()));
                                    list0.set(27, String.valueOf(sensorDatas.getLowVal()));
                                }
                            }
                            if (sensorDatas.getType() == 2) {
                                list0.set(28, String.valueOf(sensorDatas.getCurVal()));
                                list0.set(29, String.valueOf(sensorDatas.getHihgVal()));
                                list0.set(30, String.valueOf(sensorDatas.getLowVal()));
                            }
                            // Rain fills columns 31 and 32 and goes through inchToMmh only when
                            // the stored rain unit equals the mm/h label; a null rain block leaves
                            // both cells null.
                            if (sensorDatas.getType() == 4) {
                                if (sensorDatas.getDevRainfullVals() != null) {
                                    if (getString(R.string.mmh).equals(rainUnit)) {
                                        list0.set(31, String.valueOf(HomeUtil.inchToMmh(sensorDatas.getDevRainfullVals().getHourRainfall())));
                                        list0.set(32, String.valueOf(HomeUtil.inchToMmh(sensorDatas.getDevRainfullVals().getDayRainfall())));
                                    } else {
                                        list0.set(31, String.valueOf(sensorDatas.getDevRainfullVals().getHourRainfall()));
                                        list0.set(32, String.valueOf(sensorDatas.getDevRainfullVals().getDayRainfall()));
                                    }
                                }
                            }
                            // Wind speeds fill 33 and 34, passed through kmhToMph when km/h is
                            // off, and direction fills 35 without conversion; a null wind block
                            // leaves all three null.
                            if (sensorDatas.getType() == 3) {
                                if (sensorDatas.getDevWindVal() != null) {
                                    float speedValue = sensorDatas.getDevWindVal().getHourWindSpeed();
                                    list0.set(33, String.valueOf(windIsKmH ? speedValue : HomeUtil.kmhToMph(speedValue)));
                                    System.out.println("HourWindSpeed-speedValue:" + speedValue + ",recordListItem[33]:" + list0.get(33) + ",windIsKmH:" + windIsKmH);
                                    float daySpeed = sensorDatas.getDevWindVal().getDayWindSpeed();
                                    list0.set(34, String.valueOf(windIsKmH ? daySpeed : HomeUtil.kmhToMph(daySpeed)));
                                    list0.set(35, String.valueOf(sensorDatas.getDevWindVal().getWindDirection()));
                                }
                            }
                            // Light intensity and UV go in 36 and 37 as stored; a null light block
                            // leaves both null.
                            if (sensorDatas.getType() == 6) {
                                if (sensorDatas.getDevLightVals() != null) {
                                    list0.set(36, String.valueOf(sensorDatas.getDevLightVals().getCurrLightIntensity()));
                                    list0.set(37, String.valueOf(sensorDatas.getDevLightVals().getCurrUltraviolet()));
                                }
                            }
                        }
                    }
                }
                // Rows keep the order of the list returned by DaoHadle.
                list.add(list0);
            }
        } else {
            ArrayList<String> list0 = new ArrayList<>();
            for (int j = 0; j < reportTitle.length; j++) {
                list0.add("null");
            }
            list.add(list0);
        }
        return list;
    }

    @Override
    public void saveSuccess(final String filePath, final String fileName) {
        runOnUiThread(()->{
            builder.build().dismiss();
            System.out.println("导出数据花费时间  " + (System.currentTimeMillis() - preTime) + "毫秒");
            System.out.println("文件地址 " + filePath + " 文件名称 " + fileName);
            isDownloading = false;
            Log.i("", "xml文件保存成功");
            Toast.makeText(DataDownloadActivity.this, getString(R.string.data_downloading_success), Toast.LENGTH_SHORT).show();
            // 分享导出的Excel文件
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            // The grant flags let the receiving app open the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            intent.setType("application/vnd.ms-excel");
            Uri mUri;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mUri = FileProvider.getUriForFile(DataDownloadActivity.this, "com.meldavia.weahter.fileprovider", new File(filePath, fileName));
            } else {
                mUri = Uri.fromFile(new File(filePath, fileName));
            }
            intent.putExtra(Intent.EXTRA_STREAM, mUri);
            // The send intent is started directly, without a chooser, as soon as the file is
            // saved.
            DataDownloadActivity.this.startActivity(intent);
        });

    }

    @Override
    public void saveFail() {
        runOnUiThread(()->{
            builder.build().dismiss();
            System.out.println("导出数据花费时间  " + (System.currentTimeMillis() - preTime) + "毫秒");
            isDownloading = false;
            Toast.makeText(DataDownloadActivity.this, getString(R.string.data_downloading_fail), Toast.LENGTH_SHORT).show();
            Log.i("", "xml文件保存失败");
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending permission result from reaching accept after the screen is
        // gone; it has no effect on an export thread already running.
        if (null != perDisposable && !perDisposable.isDisposed()) {
            perDisposable.dispose();
            perDisposable = null;
        }
    }
}
