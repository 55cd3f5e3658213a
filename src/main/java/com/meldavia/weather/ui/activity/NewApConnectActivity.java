/*
 * Screen that walks the user through putting a device onto a home Wi-Fi network in four steps,
 * tracked in the step field: 1 connect to the device (via its hotspot, or via Bluetooth for the
 * W003 type), 2 send data to it, 3 get the phone back onto the chosen router, 4 bind the device.
 * The user picks a scanned network and types a password; the presenter then drives the steps and
 * calls back into the success and fail methods here. Each callback sets step, swaps that step's
 * spinner for a done or failed icon, and moves the overall progress bar in quarters. The retry
 * button resumes from the current step, and canBack blocks the back key while a step is running.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.WifiListAdapter;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.event.APconnectEvent;
import com.meldavia.weather.presenter.APconnectPresenterImp;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.CheckClickUtils;
import com.meldavia.weather.widget.ApConnectDialog;
import com.meldavia.weather.widget.SolveDialog;
import com.zalvelio.health.utils_lib.SharedPreUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static android.Manifest.permission.ACCESS_COARSE_LOCATION;
import static android.Manifest.permission.ACCESS_FINE_LOCATION;
import static android.Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS;
import static android.Manifest.permission.BLUETOOTH_CONNECT;
import static android.Manifest.permission.BLUETOOTH_SCAN;

/**
 * Acts as the presenter's view and as the listener for both the network spinner and the confirm
 * button of the final success dialog.
 */
public class NewApConnectActivity extends MvpBaseActivity<APconnectEvent.APconnectView, APconnectPresenterImp> implements APconnectEvent.APconnectView, AdapterView.OnItemSelectedListener, ApConnectDialog.ClickConfirmListener {
    @BindView(R.id.back_sub) ImageView backIv;
    @BindView(R.id.inputrl) RelativeLayout inputRl;
    @BindView(R.id.et_password) EditText passwordEt;
    @BindView(R.id.cb_pwd_dispaly) CheckBox pwdDispalyCb;
    @BindView(R.id.btn_retry) Button retryBtn;
    @BindView(R.id.btn_next) Button nextBtn;
    @BindView(R.id.tv_privacy_policy) TextView privacyPolicyTv;
    @BindView(R.id.cb_privacy_dispaly) CheckBox privacyDisplayCb;
    @BindView(R.id.sv_connect) ScrollView connectSv;
    @BindView(R.id.sp_wifi_name) Spinner spinner;
    @BindView(R.id.llFactoryModule) LinearLayout factoryModuleLl;
    @BindView(R.id.pb_connect1) ProgressBar connectPb1;
    @BindView(R.id.pb_connect2) ProgressBar connectPb2;
    @BindView(R.id.pb_connect3) ProgressBar connectPb3;
    @BindView(R.id.pb_connect4) ProgressBar connectPb4;
    @BindView(R.id.iv_connect1) ImageView connectIv1;
    @BindView(R.id.iv_connect2) ImageView connectIv2;
    @BindView(R.id.iv_connect3) ImageView connectIv3;
    @BindView(R.id.iv_connect4) ImageView connectIv4;
    @BindView(R.id.pb_connect_schedule) ProgressBar connectSchedulePb;
    @BindView(R.id.iv_solve) ImageView solveIv;
    @BindView(R.id.title_sub) TextView titleSubTv;
    @BindView(R.id.iv_gif) ImageView gifIv;
    @BindView(R.id.tv_issues) TextView tvIssues;
    @BindView(R.id.tv_set) TextView tvSet;
    @BindView(R.id.tv_network_cancel) TextView tvNetworkCancel;
    /**
     * Wraps wifiListResult itself, so list changes made in refreshContentView show up once
     * notifyDataSetChanged is called.
     */
    private WifiListAdapter adapter;
    /**
     * The network the password is for; set both from spinner selection and from the match against
     * the phone's current SSID in refreshContentView.
     */
    private ScanResult currentWifi;
    /**
     * Grows by merging scan results and is never cleared, so networks from earlier scans stay
     * listed.
     */
    private List<ScanResult> wifiListResult;
    /**
     * Replaced in createPresenter by the MODEL_TYPE extra, which may be null; every check uses
     * "W003".equals(connectType), so null takes the hotspot path.
     */
    private String connectType = "W001";
    /**传递设备MAC的intent键*/
    public static final String MODEL_MAC = "MODEL_MAC";
    /**用于告诉presenter连接的是什么类型的设备*/
    public static final String MODEL_TYPE = "MODEL_TYPE";
    /**设置当前界面可退出*/
    private boolean canBack = true;
    /**
     * disposable holds the delayed bind retry from bindFail, disposable1 the one-second Wi-Fi
     * check from refreshTranDataSuccess; both are disposed in onDestroy.
     */
    private Disposable disposable,disposable1;
    /**
     * Bind attempts left before failure is shown; bindFail counts it down and sets it back to 6
     * once it reaches zero.
     */
    private int retry = 6;
    /**app配网第几步,1连接设备热点,2发送数据,3连接指定路由,4绑定设备*/
    private int step = 1;
    /**
     * Counts Bluetooth connect failures reported to refreshConnectBlueFail; reset to 0 after the
     * fourth.
     */
    private int retryConnectBlue = 0;
    private ApConnectDialog apConnectDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // mPresenter is used in initView, so the base class must have created it by the time
        // super.onCreate returns.
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        // The request result arrives later and only shows a toast on denial; setup below continues
        // either way.
        new RxPermissions(this)
                .request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)
                .subscribe(granted -> {
                    if (!granted) {
                        ToastUtil.show(this.getString(R.string.Please_check_your_permissions), this);
                    }
                });
        // If GPS is off, a toast is shown and the system location settings screen is opened, while
        // the rest of setup still runs underneath it.
        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        boolean gps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
        if (!gps) {
            ToastUtil.show(this.getString(R.string.Please_check_your_gps), this.getApplicationContext());
            Intent intent = new Intent();
            intent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
            startActivity(intent);
        }
        initView();
        //检查蓝牙并申请权限
        checkBlue();
    }

    /**
     * Permissions are requested only when Bluetooth is already on; otherwise the user is asked to
     * enable it and no permission request is made from here.
     */
    private void checkBlue() {
        try {
            BluetoothAdapter mBluetoothAdapter=BluetoothAdapter.getDefaultAdapter();
            // A null adapter means the phone has no Bluetooth, and nothing is done; any exception
            // thrown here is printed and ignored.
            if(mBluetoothAdapter!=null){
                if (mBluetoothAdapter.isEnabled()){
                    requestPermission();
                }else {
                    Toast.makeText(this,getResources().getString(R.string.ble_connect),Toast.LENGTH_SHORT).show();
                    Intent intent=new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * On API 31 and up the Bluetooth scan and connect permissions are runtime permissions, so they
     * are requested along with location; below that only the location trio is needed.
     */
    @SuppressLint("CheckResult")
    private void requestPermission() {
        RxPermissions rxPermission = new RxPermissions(this);
        // Three separate requests are made, each only if that permission is missing, and each
        // denial shows its own toast.
        if(Build.VERSION.SDK_INT>=31){
            if(!rxPermission.isGranted(ACCESS_FINE_LOCATION)||!rxPermission.isGranted(ACCESS_COARSE_LOCATION)){
                rxPermission.request(ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION
                ).subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this,getString(R.string.open_device_location),Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if(!rxPermission.isGranted(BLUETOOTH_SCAN)){
                rxPermission.request(BLUETOOTH_SCAN).subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this,getString(R.string.open_device_scan),Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if(!rxPermission.isGranted(BLUETOOTH_CONNECT)){
                rxPermission.request(BLUETOOTH_CONNECT).subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this,getString(R.string.open_device_connect_ble),Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }else{
            // Asks for all three location permissions together if any one of them is missing.
            if(!rxPermission.isGranted(ACCESS_FINE_LOCATION)
                    ||!rxPermission.isGranted(ACCESS_COARSE_LOCATION)
                    ||!rxPermission.isGranted(ACCESS_LOCATION_EXTRA_COMMANDS)
            ){
                rxPermission.request(ACCESS_FINE_LOCATION,
                        ACCESS_COARSE_LOCATION,
                        ACCESS_LOCATION_EXTRA_COMMANDS
                ).subscribe(granted -> {
                    if (!granted) {
                        Toast.makeText(this,getString(R.string.open_device_scan),Toast.LENGTH_SHORT).show();
                    }
                });
            }

        }

    }

    /**
     * Sets up the static views, builds the network list and asks the presenter for data;
     * connectType here holds whatever createPresenter stored from the MODEL_TYPE extra.
     */
    private void initView() {
        // A stored value of 0 hides the factory module; any other value, including the -1 returned
        // when nothing is stored, shows it.
        int type = SharedPreUtils.getInt(this,"factory_url",-1);
        if(type == 0){
            factoryModuleLl.setVisibility(View.GONE);
        }else{
            factoryModuleLl.setVisibility(View.VISIBLE);
        }
        titleSubTv.setText(getResources().getString(R.string.Choose_your_rounter));
        // Wrapping the text in a u tag and passing it through Html.fromHtml draws these labels
        // underlined.
        privacyPolicyTv.setText(Html.fromHtml("<u>"+getResources().getString(R.string.privacy_policy)+"</u>"));
        tvIssues.setText(Html.fromHtml("<u>"+getResources().getString(R.string.issuses)+"</u>"));
        tvSet.setText(Html.fromHtml("<u>"+getResources().getString(R.string.set)+"</u>"));
        privacyDisplayCb.setChecked(true);
        Glide.with(this)
                .load(R.mipmap.xinshiyitu)
                .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                .into(gifIv);
        // The W003 type hides the settings link, the animated guide and the cancel text; in the
        // other branch the settings link keeps its layout visibility.
        if ("W003".equals(connectType)) {
            tvSet.setVisibility(View.GONE);
            gifIv.setVisibility(View.GONE);
            tvNetworkCancel.setVisibility(View.GONE);
        }else{
            gifIv.setVisibility(View.VISIBLE);
            tvNetworkCancel.setVisibility(View.VISIBLE);
        }
        wifiListResult = new ArrayList<>();
        // The adapter also receives the SSID the phone is on at this moment, as returned by
        // getConnWifiName.
        adapter = new WifiListAdapter(NewApConnectActivity.this, wifiListResult,getConnWifiName());
        spinner.setAdapter(adapter);
        spinner.setOnItemSelectedListener(this);
        // The box is checked before the listener is attached, so this first setChecked does not
        // run the listener.
        pwdDispalyCb.setChecked(true);
        pwdDispalyCb.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                //显示密码
                passwordEt.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Changing the transformation method resets the cursor, so it is moved back to the
                // end of the text.
                passwordEt.setSelection(passwordEt.getText().toString().length()); //使光标始终在最后方
            } else {
                //隐藏密码
                passwordEt.setTransformationMethod(PasswordTransformationMethod.getInstance());
                passwordEt.setSelection(passwordEt.getText().toString().length());
            }

        });
        mPresenter.requestData();
    }
    /**
     * Handles the help, settings, next, retry, issues and privacy policy taps; taps rejected by
     * CheckClickUtils.isFastClick are ignored.
     */
    @OnClick({R.id.iv_solve,R.id.tv_set,R.id.btn_next, R.id.btn_retry, R.id.tv_privacy_policy,R.id.tv_issues})
    public void onViewClicked(View view){
        if(CheckClickUtils.isFastClick()){
            return;
        }
        switch (view.getId()) {
            case R.id.iv_solve:
                new SolveDialog(this).show();
                break;
            case R.id.tv_issues:
                 startActivity(new Intent(this,IssuesActivity.class));
                 break;
            case R.id.tv_set:
                showDialog();
                break;
            case R.id.btn_next:
                // Validation order is: privacy box checked, password not empty, at least 8
                // characters, a network selected, then no forbidden characters in the SSID or the
                // password; the first failing check shows a toast and stops.
                if (passwordEt.getVisibility() == View.VISIBLE) {
                    if (privacyDisplayCb.isChecked()){
                        if (TextUtils.isEmpty(passwordEt.getText().toString())) {
                            Toast.makeText(this, getString(R.string.pwd_invalid_1), Toast.LENGTH_SHORT).show();
                            return;
                        } else if (passwordEt.getText().toString().length() < 8) {
                            Toast.makeText(this, getString(R.string.pwd_invalid_2), Toast.LENGTH_SHORT).show();
                            return;
                        }
                        // Null when the spinner has no items, which leads to the
                        // please-choose-network toast below.
                        ScanResult selectItem = (ScanResult) spinner.getSelectedItem();
                        if (selectItem != null) {
                            boolean isWifiContainSpecialWord = wifiContainsSpecailWord(selectItem.SSID);
                            if (isWifiContainSpecialWord) {
                                Toast.makeText(this, getString(R.string.letter_number), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            boolean isPwdContainSpecial = wifiContainsSpecailWord(passwordEt.getText().toString());
                            if (isPwdContainSpecial) {
                                Toast.makeText(this, getString(R.string.letter_number), Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Swaps the input form for the progress view before the first step
                            // begins.
                            inputRl.setVisibility(View.GONE);
                            connectSv.setVisibility(View.VISIBLE);
                            // W003 goes straight to the Bluetooth connect using the MODEL_MAC
                            // extra; otherwise any earlier hotspot connection is closed before a
                            // new one is started.
                            if ("W003".equals(connectType)) {
                                Intent intent = getIntent();
                                String mac = intent.getStringExtra(MODEL_MAC);
                                mPresenter.beginBleConnect(mac);
                            } else {
                                //连接热点
                                mPresenter.closeConnect();
                                mPresenter.beginConnect();
                            }
                        } else {
                            Toast.makeText(this,getResources().getString(R.string.please_choose_wifi_name) , Toast.LENGTH_SHORT).show();
                        }
                    }else{
                        Toast.makeText(this, getResources().getString(R.string.disagree_to_privacy), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            // Resumes the flow from the step that last failed, disabling back until a result
            // callback enables it again.
            case R.id.btn_retry:
                // Hides the retry button so it cannot be pressed again while the resumed step
                // runs.
                backIv.setEnabled(false);
                retryBtn.setVisibility(View.GONE);
                canBack = false;
                System.out.println("step = "+step+" 当前获取到连接的wifi名称： "+getConnWifiName());
                if (step == 1) {
                    if ("W003".equals(connectType)) {
                        solveIv.setVisibility(View.INVISIBLE);
                        connectPb1.setVisibility(View.VISIBLE);
                        connectIv1.setVisibility(View.GONE);
                        Intent intent = getIntent();
                        String mac = intent.getStringExtra(MODEL_MAC);
                        mPresenter.beginBleConnect(mac);
                    } else {
                        //连接设备热点
                        String connWifiName = getConnWifiName().replace("\"","");
                        // getConnWifiName returns the SSID in quotes, so quotes are stripped
                        // before comparing it with the device hotspot name.
                        boolean isConnectHotspot = "LivingSmart".equals(connWifiName);
                        // If the phone is already on the device hotspot, step 1 is drawn as done
                        // and the data step is requested directly; otherwise the hotspot
                        // connection is restarted.
                        if(isConnectHotspot){
                            solveIv.setVisibility(View.INVISIBLE);
                            connectPb1.setVisibility(View.GONE);
                            connectIv1.setImageResource(R.mipmap.fin);
                            connectIv1.setVisibility(View.VISIBLE);

                            connectPb2.setVisibility(View.VISIBLE);
                            connectIv2.setVisibility(View.GONE);
                            mPresenter.requestConnect();
                        }else{
                            solveIv.setVisibility(View.INVISIBLE);
                            connectPb1.setVisibility(View.VISIBLE);
                            connectIv1.setVisibility(View.GONE);
                            mPresenter.closeConnect();
                            mPresenter.beginConnect();
                        }
                    }
                }else if(step == 2){
                    // For W003 the data step is retried over the existing Bluetooth link, with no
                    // Wi-Fi check.
                    if ("W003".equals(connectType)) {
                        connectPb2.setVisibility(View.VISIBLE);
                        connectIv2.setVisibility(View.GONE);
                        mPresenter.requestBleConnect();
                    } else {
                        //连接设备热点
                        String connWifiName = getConnWifiName().replace("\"","");
                        boolean isConnectHotspot = "LivingSmart".equals(connWifiName);
                        // Still on the hotspot means only the data send needs repeating; otherwise
                        // the flow goes back to step 1 and reconnects to the hotspot.
                        if(isConnectHotspot) {
                            connectPb2.setVisibility(View.VISIBLE);
                            connectIv2.setVisibility(View.GONE);
                            mPresenter.requestConnect();
                        }else{
                            //如果当前连接wifi不对，跳到step=1，并进行连接热点操作
                            step = 1;
                            solveIv.setVisibility(View.INVISIBLE);
                            connectPb1.setVisibility(View.VISIBLE);
                            connectIv1.setVisibility(View.GONE);
                            mPresenter.closeConnect();
                            mPresenter.beginConnect();
                        }
                    }
                }else if(step == 3){
                    // Step 3 tries again to reach the router only while the phone is still on the
                    // device hotspot.
                    String connWifiName = getConnWifiName().replace("\"","");
                    boolean isConnectHotspot = "LivingSmart".equals(connWifiName);
                    // Staying on the hotspot means the router connection has not happened yet, so
                    // it is requested again.
                    if(isConnectHotspot) {
                        //仍连着设备热点，重新连接路由
                        connectPb3.setVisibility(View.VISIBLE);
                        connectIv3.setVisibility(View.GONE);
                        mPresenter.connectNetWorkWifi();
                    }else{
                        // Any other connection is taken to mean the phone has left the hotspot, so
                        // step 3 is drawn as done and binding starts.
                        connectPb3.setVisibility(View.GONE);
                        connectIv3.setImageResource(R.mipmap.fin);
                        connectIv3.setVisibility(View.VISIBLE);

                        connectPb4.setVisibility(View.VISIBLE);
                        connectIv4.setVisibility(View.GONE);
                        mPresenter.bind(connectType);
                    }
                }else if(step == 4){
                    // A step 4 retry calls bind again with the same type.
                    connectPb4.setVisibility(View.VISIBLE);
                    connectIv4.setVisibility(View.GONE);
                    mPresenter.bind(connectType);
                }
                break;
            case R.id.tv_privacy_policy:
                Uri uri = Uri.parse("http://app.vendor.example/pic/policy/privacy-en.pdf");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
                break;
            default:
                break;
        }
    }
    /**
     * True when the text contains a comma, equals sign or question mark; for example "Cafe,2G"
     * returns true and "Cafe2G" false.
     */
    private boolean wifiContainsSpecailWord(String param) {
        return param.contains(",") || param.contains("=") || param.contains("?");
    }
    /**
     * Returns the SSID as WifiManager reports it, usually in double quotes such as "\"Home\"", or
     * the text "null" when there is no connection info.
     */
    private String getConnWifiName() {
        WifiManager wifiManager = (WifiManager) getCurrentContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        // Concatenating with "" turns a null into the four-letter string "null", which is why
        // refreshTranDataSuccess compares against "null".
        return "" + ((wifiInfo != null) ? wifiInfo.getSSID() : null);
    }

    @Override
    public Context getCurrentContext() {
        return this;
    }

    @Override
    protected int getActivityRId() {
        return R.layout.activity_new_apconnect;
    }

    /**
     * Also the point where connectType is read from the launching intent.
     */
    @Override
    protected APconnectPresenterImp createPresenter() {
        Intent intent = getIntent();
        // Becomes null when the intent has no MODEL_TYPE extra.
        connectType = intent.getStringExtra(MODEL_TYPE);
        return new APconnectPresenterImp(this);
    }

    @Override
    public void allSuccess(String bindDeviceMac) {
        // Closes this screen without showing the success dialog.
        finish();
    }

    @Override
    public String getWifiPwd() {
        // Trims surrounding whitespace from the typed password before handing it over.
        return passwordEt.getText().toString().trim();
    }

    @Override
    public ScanResult getCurrentWifiResult() {
        System.out.println("选定的网络是："+currentWifi.toString());
        return currentWifi;
    }

    /**
     * Marks step 2 done and starts step 3's spinner at 50 percent; unlike the other callbacks it
     * updates views directly, without runOnUiThread.
     */
    @Override
    public void cfgSuccess(String deviceMac) {
        step = 3;
        connectPb2.setVisibility(View.GONE);
        connectIv2.setImageResource(R.mipmap.fin);
        connectIv2.setVisibility(View.VISIBLE);

        connectIv3.setVisibility(View.GONE);
        connectPb3.setVisibility(View.VISIBLE);

        connectSchedulePb.setProgress(50);
    }

    @Override
    public String getModelType() {
        return connectType;
    }

    /**
     * Shows the message as a toast; an exception while showing it is printed and ignored.
     */
    @Override
    public void showErrorViews(int mErrorType, String mErrorMessage) {
        try {
            ToastUtil.show(mErrorMessage, getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Merges scan results into the list and keeps the phone's current network selected.
     */
    @Override
    public void refreshContentView(int type, List<? extends ScanResult> content) {
        // Each result is skipped if it is the device hotspot or its SSID is already listed. For
        // example list [A] plus results [A, B, hotspot] gives [A, B].
        for (int i = 0; i < content.size(); i++) {
            if(content.get(i).SSID.equals("LivingSmart")){
                continue;
            }
            boolean exist = false;
            for (int j = 0; j < wifiListResult.size(); j++) {
                if (wifiListResult.get(j).SSID.equals(((ScanResult) content.get(i)).SSID)) {
                    exist = true;
                }
            }
            if (exist == false) {
                wifiListResult.add((ScanResult) content.get(i));
            }
        }
        // Selecting the matching entry also fires onItemSelected, which sets currentWifi to the
        // same entry; if nothing matches, the selection is left unchanged.
        for (int i = 0; i < wifiListResult.size(); i++) {
            if (wifiListResult.get(i).SSID.equals(getConnWifiName().replace("\"",""))) {
                currentWifi = wifiListResult.get(i);
                spinner.setSelection(i);
            }
        }
        // The spinner shows merged entries only after this call.
        adapter.notifyDataSetChanged();
    }

    /**
     * Shows a failure message for the current step and marks that step failed; may be called off
     * the main thread, so view work is posted with runOnUiThread.
     */
    @Override
    public void showToastMessage(int ResId) {
        // On step 1 the hotspot connection is closed before the UI is updated.
        if (step == 1) {
            mPresenter.closeConnect();
            runOnUiThread(() -> {
                ToastUtil.show(getString(ResId), getApplicationContext());
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb1.setVisibility(View.GONE);
                connectIv1.setImageResource(R.mipmap.shib);
                connectIv1.setVisibility(View.VISIBLE);
                //连接热点失败弹出帮助页面
                if (ResId == R.string.no_device) {
                    // The no-device message opens the help dialog and shows its icon; any other
                    // step 1 message opens the change-Wi-Fi dialog instead.
                    solveIv.setVisibility(View.VISIBLE);
                    SolveDialog solveDialog = new SolveDialog(this);
                    // Skips showing the dialog once the activity is finishing, when there is no
                    // live window for it.
                    if(!isFinishing()){
                        solveDialog.show();
                    }
                }else{
                    System.out.println("尝试手动连接LivingSmart热点 手机品牌 ："+Build.BRAND+" Android版本号： "+Build.VERSION.SDK_INT);
                    showDialog();//跳转连接设备页面
                }
            });
        } else if (step == 2) {
            // Step 2 failure only marks the step and re-enables retry and back.
            runOnUiThread(() -> {
                ToastUtil.show(getString(ResId), getApplicationContext());
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb2.setVisibility(View.GONE);
                connectIv2.setImageResource(R.mipmap.shib);
                connectIv2.setVisibility(View.VISIBLE);
            });
        } else if (step == 3) {
            // Step 3 failure also prompts the user to join an available network through Wi-Fi
            // settings.
            runOnUiThread(() -> {
                ToastUtil.show(getString(ResId), getApplicationContext());
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb3.setVisibility(View.GONE);
                connectIv3.setImageResource(R.mipmap.shib);
                connectIv3.setVisibility(View.VISIBLE);
                showAvailableNetworkDialog();//跳转连接可用网络页面
            });
        } else {
            // Any step value other than 1, 2 or 3 is drawn as a step 4 failure.
            runOnUiThread(() -> {
                ToastUtil.show(getString(ResId), getApplicationContext());
                backIv.setEnabled(true);
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb4.setVisibility(View.GONE);
                connectIv4.setImageResource(R.mipmap.shib);
                connectIv4.setVisibility(View.VISIBLE);
            });
        }
    }

    @Override
    public void dismissLoadingViews() {

    }

    @Override
    public void showLoadingViews() {

    }

    /**
     * Updates currentWifi to the chosen network; the position indexes wifiListResult, which the
     * adapter wraps.
     */
    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        currentWifi = wifiListResult.get(position);
        System.out.println(currentWifi.toString());
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }

    /**
     * Hotspot or Bluetooth link is up: moves to step 2 and sets overall progress to 25 percent.
     */
    @Override
    public void connectSuccess() {//热点连接成功
        step = 2;
        runOnUiThread(() -> {
            connectIv1.setImageResource(R.mipmap.fin);
            connectIv1.setVisibility(View.VISIBLE);
            connectPb1.setVisibility(View.INVISIBLE);

            connectIv2.setVisibility(View.GONE);
            connectPb2.setVisibility(View.VISIBLE);
            connectSchedulePb.setProgress(25);
        });
    }

    /**
     * Router connection is done: moves to step 4, sets progress to 75 percent and starts binding.
     */
    @Override
    public void connectNetSuccess() {//路由连接成功,开始绑定
        step = 4;
        runOnUiThread(() -> {
            connectPb3.setVisibility(View.GONE);
            connectIv3.setImageResource(R.mipmap.fin);
            connectIv3.setVisibility(View.VISIBLE);
            connectIv4.setVisibility(View.GONE);
            connectPb4.setVisibility(View.VISIBLE);
            connectSchedulePb.setProgress(75);
            // The bind call is inside the posted block, so it runs on the main thread after the
            // view updates.
            mPresenter.bind(connectType);
        });
    }

    /**
     * Router connection failed: keeps step 3 so a retry resumes there, and offers the
     * available-network dialog.
     */
    @Override
    public void connectNetFail() {
        step = 3;
        runOnUiThread(() -> {
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectPb3.setVisibility(View.GONE);
            connectIv3.setImageResource(R.mipmap.shib);
            connectIv3.setVisibility(View.VISIBLE);
            showAvailableNetworkDialog();
        });
    }

    /**
     * Cancels any pending timers so their callbacks no longer run, then for W003 with a known MAC
     * drops the Bluetooth link, and finally releases the presenter.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both timer callbacks touch views and the presenter, so they are cancelled here when the
        // screen is destroyed.
        if(disposable != null && !disposable.isDisposed()){
            disposable.dispose();
        }
        if(disposable1 != null && !disposable1.isDisposed()){
            disposable1.dispose();
        }
        if ("W003".equals(connectType)) {
            Intent intent = getIntent();
            String mac = intent.getStringExtra(MODEL_MAC);
            if(!TextUtils.isEmpty(mac)) {
                mPresenter.bleDisconnect(mac);
            }
        }
        // Called last, after the Bluetooth disconnect that still goes through the presenter.
        mPresenter.destory();
    }

    /**
     * Runs when the success dialog is confirmed: closes the AP link, finishes, tells the two
     * earlier pages by broadcast to close, and opens the main screen.
     */
    @Override
    public void clickConfirm() {
        mPresenter.checkCloseAp();
        finish();
        // These action strings must match what the receiving pages register for, or those pages
        // stay open.
        sendBroadcast(new Intent("close_select_device_page_action"));
        sendBroadcast(new Intent("close_ble_scan_page_action"));
        startActivity(new Intent(this, MainActivity.class));
    }

    /**
     * Bind succeeded: marks step 4 done, fills the progress bar and shows the confirm dialog that
     * leads to clickConfirm.
     */
    @Override
    public void bindSuccess() {
        connectIv4.setImageResource(R.mipmap.fin);
        connectIv4.setVisibility(View.VISIBLE);

        connectPb4.setVisibility(View.GONE);
        connectSchedulePb.setProgress(100);

        apConnectDialog = new ApConnectDialog(this,this);
        if(!isFinishing()){
            apConnectDialog.show();
        }
    }

    /**
     * Each failure uses up one try. From 6, failures one to five each schedule bind again after 3
     * seconds; the sixth brings retry to 0, shows the failure and sets retry back to 6 for a
     * manual retry.
     */
    @Override
    public void bindFail() {
        retry -=1;
        if(retry>0){
            // Observable.timer emits on RxJava's computation scheduler by default, so this bind
            // call is not made on the main thread; each new timer replaces the one held in
            // disposable.
            disposable = Observable.timer(3, TimeUnit.SECONDS).subscribe(aLong -> {
                mPresenter.bind(connectType);
            });
        }else{
            // Runs on whatever thread the presenter calls bindFail from, since no runOnUiThread is
            // used here.
            Toast.makeText(this,getResources().getString(R.string.Bind_fail),Toast.LENGTH_SHORT).show();
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectIv4.setVisibility(View.VISIBLE);
            connectIv4.setImageResource(R.mipmap.shib);
            connectPb4.setVisibility(View.GONE);
            retry = 6;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming the back key while canBack is false keeps the user on this screen during a
        // running step.
        if(canBack == false && keyCode == KeyEvent.KEYCODE_BACK){
            return true;
        }
        return super.onKeyDown(keyCode,event);
    }

    /**
     * Hotspot connection failed: returns to step 1, closes the connection, shows the
     * invalid-password toast and offers the change-Wi-Fi dialog.
     */
    @Override
    public void connectFail() {
        step = 1;
        runOnUiThread(() -> {
            mPresenter.closeConnect();
            ToastUtil.show(getString(R.string.invalid_pwd), this.getApplicationContext());
            backIv.setEnabled(true);
            retryBtn.setVisibility(View.VISIBLE);
            canBack = true;
            connectPb1.setVisibility(View.GONE);
            connectIv1.setVisibility(View.VISIBLE);
            connectIv1.setImageResource(R.mipmap.shib);
            System.out.println("尝试手动连接LivingSmart热点 手机品牌 ："+Build.BRAND+" Android版本号： "+Build.VERSION.SDK_INT);
            showDialog();//跳转连接wifi页面
        });
    }

    @Override
    public void refreshConnectBlueFail() {
        // The first three failure reports each start another Bluetooth attempt at once. On the
        // fourth (counter above 3), the step 1 failure state is shown, progress drops to 0 and
        // the counter is reset for a later manual retry.
        Intent intent = getIntent();
        String mac = intent.getStringExtra(MODEL_MAC);
        // Counted before the check, so the first three reports give counts 1 to 3 and retry.
        retryConnectBlue +=1;
        if(retryConnectBlue<=3){
            mPresenter.beginBleConnect(mac);
        }
        if(retryConnectBlue>3){
            retryConnectBlue = 0;
            step = 1;
            runOnUiThread(() -> {
                retryBtn.setVisibility(View.VISIBLE);
                canBack = true;
                connectPb1.setVisibility(View.GONE);
                connectIv1.setVisibility(View.VISIBLE);
                connectIv1.setImageResource(R.mipmap.shib);
                connectSchedulePb.setProgress(0);
                Toast.makeText(this.getApplicationContext(),this.getString(R.string.ble_con_fail),Toast.LENGTH_SHORT).show();
            });
        }
    }

    /**
     * Data step succeeded: sn with line breaks removed becomes the device MAC in the presenter,
     * step 3 begins at 50 percent, and the phone's network is checked one second later.
     */
    @Override
    public void refreshTranDataSuccess(String sn) {
        System.out.println("mStep 第二步成功 ----");
        // Strips carriage returns and newlines so a value such as "AB12\r\n" becomes "AB12".
        sn = sn.replaceAll("\r|\n","");
        mPresenter.setDeviceMac(sn);
        step = 3;
        connectPb2.setVisibility(View.GONE);
        connectIv2.setImageResource(R.mipmap.fin);
        connectIv2.setVisibility(View.VISIBLE);

        connectIv3.setVisibility(View.GONE);
        connectPb3.setVisibility(View.VISIBLE);

        connectSchedulePb.setProgress(50);
        //1秒后若已连上wifi则进入绑定
        disposable1 = Flowable.timer(1, TimeUnit.SECONDS).observeOn(AndroidScheduler.mainThread()).subscribe(aLong -> {
            // Observed on the main thread because connectNetSuccess updates views and reads Wi-Fi
            // state here.
            String connName = getConnWifiName().replace("\"","");
            // Counts as connected only when the name is not empty, the device hotspot, the "null"
            // text from getConnWifiName, or the "<unknown ssid>" placeholder Android reports when
            // the name is not available; otherwise this timer does nothing further.
            if(!TextUtils.isEmpty(connName) && !"LivingSmart".equals(connName) && !"null".equals(connName) && !"<unknown ssid>".equals(connName)){
                connectNetSuccess();
            }
        });
    }

    /**
     * Data step failed: stays at step 2 so a retry resends data, and re-enables retry and back.
     */
    @Override
    public void refreshTranDataFail() {
        step = 2;
        runOnUiThread(() -> {
            retryBtn.setVisibility(View.VISIBLE);
            backIv.setEnabled(true);
            canBack = true;
            connectPb2.setVisibility(View.GONE);
            connectIv2.setImageResource(R.mipmap.shib);
            connectIv2.setVisibility(View.VISIBLE);
        });
    }

    /**
     *  更换wifi页面
     */
    private void showDialog() {
        // 这里使用自定义对话框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // The dialog is built from the builder and then given a custom layout whose own confirm
        // and cancel texts replace the standard buttons.
        AlertDialog dialog1 = builder1.create();
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_change_wifi, null);
        dialog1.setView(view1);
        // With setCancelable(false) only the two texts close the dialog; touching outside it or
        // pressing back does not.
        dialog1.setCancelable(false); // 按空白处不能取消
        TextView confirmTv = view1.findViewById(R.id.tv_confirm);
        TextView cancelTv = view1.findViewById(R.id.tv_cancel);

        confirmTv.setOnClickListener(view -> {
            System.out.println("用户点击确定跳转wifi连接页面  ---->连接设备");
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            dialog1.dismiss();
        });
        cancelTv.setOnClickListener(view -> {
            System.out.println("用户点击取消跳转wifi连接页面  ---->连接设备");
            dialog1.dismiss();
        });
        // Guards against showing on a finishing activity, as the callbacks that open this dialog
        // can arrive late.
        if(!isFinishing()){
            dialog1.show();
        }
    }
    /**
     *  连接可用网络wifi页面
     */
    private void showAvailableNetworkDialog() {
        // 这里使用自定义对话框
        AlertDialog.Builder builder1 = new AlertDialog.Builder(this);
        // Same pattern as showDialog, with the available-network layout; confirm also opens the
        // system Wi-Fi settings.
        AlertDialog dialog1 = builder1.create();
        View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_change_available_network_wifi, null);
        dialog1.setView(view1);
        dialog1.setCancelable(false); // 按空白处不能取消
        TextView confirmTv = view1.findViewById(R.id.tv_confirm);
        TextView cancelTv = view1.findViewById(R.id.tv_cancel);

        confirmTv.setOnClickListener(view -> {
            System.out.println("用户点击确定跳转wifi连接页面 ---->连接可用网络");
            startActivity(new Intent(Settings.ACTION_WIFI_SETTINGS));
            dialog1.dismiss();
        });
        cancelTv.setOnClickListener(view -> {
            System.out.println("用户点击取消跳转wifi连接页面 ---->连接可用网络");
            dialog1.dismiss();
        });
        // Same finishing guard as the other dialogs.
        if(!isFinishing()){
            dialog1.show();
        }
    }

}
