/*
 * Shows a list of nearby Bluetooth LE devices and lets the user pick one to set up. Startup first
 * checks that Bluetooth is on and asks for location and Bluetooth permissions. Once location is
 * granted, it waits two seconds and starts a scan through the presenter. The presenter reports
 * back through the refreshScan callbacks: results are merged into the device list by MAC address,
 * and each scan stop triggers a rescan until scanCount runs out. A 20-second timer, two broadcast
 * receivers and the search button can also stop, restart or close the page, and all of them share
 * the list, scanCount and the two disposables.
 */
package com.meldavia.weather.ui.activity;

import android.Manifest;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.meldavia.weahter.R;
import com.meldavia.weather.adapter.DevicesAdapter;
import com.meldavia.weather.base.MvpBaseActivity;
import com.meldavia.weather.bean.DeviceInfo;
import com.meldavia.weather.event.BleScanEvent;
import com.meldavia.weather.presenter.BleScanPersenterImp;
import com.meldavia.weather.receiver.BleStateReceiver;
import com.meldavia.weather.receiver.ClosePageReceiver;
import com.meldavia.weather.util.AndroidScheduler;
import com.meldavia.weather.utils.CheckClickUtils;
import com.zalvelio.health.utils_lib.ToastUtil;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.tuyenmonkey.mkloader.MKLoader;

import io.reactivex.Flowable;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class BleScanActivity extends MvpBaseActivity<BleScanEvent.BleScanView, BleScanPersenterImp> implements BleScanEvent.BleScanView {

    @BindView(R.id.title_sub)
    TextView titleSub;
    @BindView(R.id.lv_device)
    ListView lvDevice;
    @BindView(R.id.mkloader)
    MKLoader mkLoader;
    @BindView(R.id.setting)
    TextView tvSearch;
    @BindView(R.id.tv_scan_nodevice)
    TextView tvScanNodevice;


    /**
     * Holds the two-second start delay from initView so onDestroy can cancel it if the page closes
     * first.
     */
    private Disposable disposable;
    /**
     * The pending 20-second stop timer; initTimer replaces it and onDestroy disposes it.
     */
    private Disposable timerDisposable;
    private DevicesAdapter adapter;
    /**
     * Device rows shown by the adapter; it starts as the "results" extra and grows as
     * refreshScanResult finds new MAC addresses.
     */
    private List<DeviceInfo> list;
    /**
     * Decremented on each scan stop and reset to 6 only by the search button, so a scan restarted
     * by a Bluetooth state broadcast continues with whatever count is left.
     */
    private int scanCount = 6; //扫描次数上限

    /**
     * Starts a scan and its 20-second stop timer when its bleScan callback runs; it is registered
     * in initView for Bluetooth state changes and unregistered in onDestroy.
     */
    private BleStateReceiver bleStateReceiver = new BleStateReceiver() {
        @Override
        public void bleScan() {
            mPresenter.scan();
            initTimer();
        }
    };

    /**
     * Finishes this page when a "close_ble_scan_page_action" broadcast arrives.
     */
    private ClosePageReceiver closePageReceiver = new ClosePageReceiver() {
        @Override
        public void onClosePage() {
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be bound before initView touches them.
        ButterKnife.bind(this);
        initView();
        // Runs after initView, so the Bluetooth state receiver is already registered before the
        // enable prompt below can be shown.
        checkBlue();
    }
    /**
     * 检查蓝牙状态 如果蓝牙是关闭状态 给个弹窗提示去打开蓝牙
     */
    private void checkBlue() {
        try {
            BluetoothAdapter mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
            // With no Bluetooth adapter on the device, nothing further happens here and no
            // permissions are requested.
            if (mBluetoothAdapter != null) {
                if (mBluetoothAdapter.isEnabled()) {
                    requestPermission();
                } else {
                    // When Bluetooth is off, only the enable prompt is shown; permissions are not
                    // requested on this path.
                    Toast.makeText(BleScanActivity.this, getResources().getString(R.string.ble_connect), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
                    startActivity(intent);
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            // If the adapter check throws, fall back to the permission requests as if Bluetooth
            // were on.
            requestPermission();
        }
    }
    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        // API 31 and later ask for location, BLUETOOTH_SCAN and BLUETOOTH_CONNECT as three
        // separate requests; each subscription shows its own toast only when RxPermissions reports
        // that its group was refused.
        if (Build.VERSION.SDK_INT >= 31) {
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)) {
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        //用户拒绝了权限申请
                        Toast.makeText(this, getString(R.string.open_device_location), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!rxPermissions.isGranted(Manifest.permission.BLUETOOTH_SCAN)) {
                rxPermissions.request(Manifest.permission.BLUETOOTH_SCAN).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        //用户拒绝了权限申请
                        Toast.makeText(this, getString(R.string.open_device_scan), Toast.LENGTH_SHORT).show();
                    }
                });
            }
            if (!rxPermissions.isGranted(Manifest.permission.BLUETOOTH_CONNECT)) {
                rxPermissions.request(Manifest.permission.BLUETOOTH_CONNECT).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        //用户拒绝了权限申请
                        Toast.makeText(this, getString(R.string.open_device_connect_ble), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        } else {
            // Below API 31 only location permissions are requested, including
            // ACCESS_LOCATION_EXTRA_COMMANDS.
            if (!rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || !rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)|| !rxPermissions.isGranted(Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS)) {
                rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS).subscribe(aBoolean -> {
                    if (!aBoolean) {
                        //用户拒绝了权限申请
                        Toast.makeText(this, getString(R.string.open_device_scan), Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }
    }
    private void initView() {
        titleSub.setText(getString(R.string.select_device));
        tvSearch.setText(getString(R.string.search));
        // Expects the caller to pass the devices already found as the "results" parcelable list;
        // refreshScanResult later appends to this list and notifies the adapter.
        list = getIntent().getParcelableArrayListExtra("results");
        adapter = new DevicesAdapter(BleScanActivity.this, list);
        lvDevice.setAdapter(adapter);
        // 注册蓝牙状态广播
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        // The registerReceiver overload with an export flag exists from API 33; older levels use
        // the two-argument form.
        if (Build.VERSION.SDK_INT >= 33){
            registerReceiver(bleStateReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(bleStateReceiver, filter);
        }
        // 注册关闭页面广播
        IntentFilter filter2 = new IntentFilter("close_ble_scan_page_action");
        if (Build.VERSION.SDK_INT >= 33){
            registerReceiver(closePageReceiver, filter2, Context.RECEIVER_EXPORTED);
        } else {
            registerReceiver(closePageReceiver, filter2);
        }
        RxPermissions rxPermissions =new RxPermissions(this);
        // When location is already granted, show the loader and hide the search button. If no
        // devices were passed in, show the searching message instead of the empty list.
        if (rxPermissions.isGranted(Manifest.permission.ACCESS_COARSE_LOCATION) && rxPermissions.isGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            mkLoader.setVisibility(View.VISIBLE);
            tvSearch.setVisibility(View.GONE);
            if (list.isEmpty())
            {
                lvDevice.setVisibility(View.GONE);
                tvScanNodevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setText(getString(R.string.device_searching));
            }
            // Waits two seconds before scanning; the scan and its 20-second stop timer start only
            // when openBle() returns true.
            disposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
                if(mPresenter.openBle()){
                    mPresenter.scan();
                    initTimer();
                }
            });
            return;
        }
        // Otherwise location and Bluetooth permissions are requested together. RxPermissions emits
        // a single false if any of them is refused, and the page then stays idle with only a
        // toast.
        rxPermissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.BLUETOOTH_ADMIN,
                Manifest.permission.BLUETOOTH).subscribe(aBoolean -> {
            if (!aBoolean) {
                ToastUtil.show(getString(R.string.Please_check_your_permissions), this);
            } else {
                // On grant, the same loader and delayed-scan steps as the already-granted path
                // run.
                mkLoader.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.GONE);
                if (list.isEmpty())
                {
                    lvDevice.setVisibility(View.GONE);
                    tvScanNodevice.setVisibility(View.VISIBLE);
                    tvScanNodevice.setText(getString(R.string.device_searching));
                }
                disposable = Observable.timer(2, TimeUnit.SECONDS).subscribe(aLong -> {
                    if(mPresenter.openBle()){
                        mPresenter.scan();
                        initTimer();
                    }
                });
            }
        });
    }

    @Override
    protected BleScanPersenterImp createPresenter() {
        return new BleScanPersenterImp(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Receivers are unregistered and both timers disposed so no callback reaches the views of
        // a destroyed activity, and then the scan is stopped.
        if (bleStateReceiver != null){
            unregisterReceiver(bleStateReceiver);
        }
        if (closePageReceiver != null){
            unregisterReceiver(closePageReceiver);
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }
        mPresenter.stopScan();
    }

    /**
     * 20秒后停止扫描
     */
    private void initTimer() {
        // Stops the scan 20 seconds after each call and restores the search button. The result is
        // observed on the main thread because it changes views. An earlier timer that is still
        // pending is disposed first, so only the latest one fires.
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        timerDisposable = Flowable.timer(20, TimeUnit.SECONDS)
                .observeOn(AndroidScheduler.mainThread())
                .subscribe(along -> {
                    mPresenter.stopScan();
                    mkLoader.setVisibility(View.GONE);
                    tvSearch.setVisibility(View.VISIBLE);
                    // If the list is still empty when the timer fires, the message changes from
                    // the searching text to the no-device text.
                    if (list.isEmpty())
                    {
                        lvDevice.setVisibility(View.GONE);
                        tvScanNodevice.setVisibility(View.VISIBLE);
                        tvScanNodevice.setText(getString(R.string.scan_no_device));
                    }
                });
    }


    @Override
    public void refreshScanStart() {
        // Posting through runOnUiThread keeps these view changes on the main thread whichever
        // thread calls this.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mkLoader.setVisibility(View.VISIBLE);
                tvSearch.setVisibility(View.GONE);
                if (list.isEmpty())
                {
                    lvDevice.setVisibility(View.GONE);
                    tvScanNodevice.setVisibility(View.VISIBLE);
                    tvScanNodevice.setText(getString(R.string.device_searching));
                }
                else
                {
                    lvDevice.setVisibility(View.VISIBLE);
                    tvScanNodevice.setVisibility(View.GONE);
                }
            }
        });
    }

    @Override
    public void refreshScanFail() {

    }

    @Override
    public void refreshScanResult(List<ScanResult> results) {
        // Merges by MAC address with a linear search, where index reaches list.size() only when no
        // entry matched. With entries A and B, a result for B breaks at index 1 and is skipped,
        // while a result for C ends at index 2 and is appended. A repeat within the same batch is
        // caught because its first copy was already added.
        for (int i = 0; i < results.size(); i++) {
            int index = 0;
            for (index = 0; index < list.size(); index++) {
                if (list.get(index).getMac().equals(results.get(i).getDevice().getAddress())) {
                    break;
                }
            }
            if (index == list.size()) {
                DeviceInfo info = new DeviceInfo(results.get(i).getDevice().getName(), results.get(i).getDevice().getAddress(), results.get(i).getRssi());
                list.add(info);
                adapter.notifyDataSetChanged();
                // Once anything is added, the list replaces the empty-state message.
                lvDevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void refreshScanStop() {
        // Each stop uses one attempt. Starting from 6, stops one to five leave 5 down to 1 and
        // rescan; the sixth stop reaches 0, hides the loader and shows either the list or the
        // no-device message.
        scanCount--;
        if(scanCount <= 0){
            mkLoader.setVisibility(View.GONE);
            tvSearch.setVisibility(View.VISIBLE);
            if (list.isEmpty())
            {
                lvDevice.setVisibility(View.GONE);
                tvScanNodevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setText(getString(R.string.scan_no_device));
            }
            else
            {
                lvDevice.setVisibility(View.VISIBLE);
                tvScanNodevice.setVisibility(View.GONE);
            }
        }else{
            System.out.println("扫描重试");
            mPresenter.scan();
        }

    }

    @OnClick(R.id.setting)
    public void onViewClicked(View view) {
        // Repeated fast taps are ignored.
        if (CheckClickUtils.isFastClick()) {
            return;
        }
        // A manual search gets the full six attempts again.
        scanCount = 6;
        if( mPresenter.openBle()){
            mPresenter.scan();
            initTimer();
        }
    }

    @OnItemClick(R.id.lv_device)
    public void onItemClicked(AdapterView<?> parent, View view, int position, long id) {
        // Opens the connect page for the tapped row, passing its MAC and the fixed model type
        // "W003"; position indexes list directly, so this relies on the adapter showing list in
        // the same order.
        Intent intent = new Intent(BleScanActivity.this, NewApConnectActivity.class);
        intent.putExtra("MODEL_TYPE", "W003");
        intent.putExtra("MODEL_MAC", list.get(position).getMac());
        startActivity(intent);
    }

    @Override
    protected int getActivityRId() {
        // Layout id supplied to MvpBaseActivity for this page.
        return R.layout.activity_ble_scan;
    }

    @Override
    public Context getViewContext() {
        return this;
    }
}
